package unnamed;

/** The files the installer carries, under the name the merge module action uses. */
public class ResourceCache extends ResourceArchive {
    private static ResourceCache instance;

    public static synchronized ResourceCache getInstance() {
        if (instance == null) {
            instance = new ResourceCache();
        }
        return instance;
    }
}
