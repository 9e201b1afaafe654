package unnamed;

/** The class file name reader under the name some callers use. */
public class ClassFileReader extends ClassNameReader {
}
