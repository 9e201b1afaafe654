package unnamed;

/** The tasks that write installed files, under the name the merge module action uses. */
public class FileFactory extends FileWriteTaskFactory {
    private static FileFactory instance;

    public static synchronized FileFactory getInstance() {
        if (instance == null) {
            instance = new FileFactory();
        }
        return instance;
    }

    /** The task that writes the file at path (create). */
    public FileWriteTask createFile(String path) {
        return create(path);
    }
}
