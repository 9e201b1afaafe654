/*
 * Gives out one shared factory, made on first request, which makes a new FileWriteTask or
 * EntryWriter for each path asked for; nothing is kept per path.
 */
package unnamed;

/** Makes the tasks that write the installed files. */
public class FileWriteTaskFactory {
    private static FileWriteTaskFactory instance;

    /**
     * Synchronized so that callers asking at once still get the single instance made on the first
     * call.
     */
    public static synchronized FileWriteTaskFactory getInstance() {
        if (instance == null) {
            instance = new FileWriteTaskFactory();
        }
        return instance;
    }

    public FileWriteTask create(String path) {
        return new FileWriteTask(path);
    }

    public EntryWriter createWriter(String path) {
        return new EntryWriter(path);
    }
}
