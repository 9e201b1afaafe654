package unnamed;

/** The write task factory under the name the archive expanders use. */
public class EntryWriterFactory extends FileWriteTaskFactory {
}
