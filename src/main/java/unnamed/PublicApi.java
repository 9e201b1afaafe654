package unnamed;

/** Marks the classes that custom code written against the installer may use. */
public interface PublicApi {
}
