package unnamed;

/** The string lookup under the name some callers use. */
public class Messages extends LocalizedStrings {
}
