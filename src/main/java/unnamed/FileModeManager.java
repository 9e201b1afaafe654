package unnamed;

/** The batched file permission commands (FileCommandBatch) under the name FileWriterUtil uses. */
public class FileModeManager extends FileCommandBatch {
}
