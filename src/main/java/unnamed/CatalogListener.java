package unnamed;

/**
 * Told of each entry as a disk manager catalogues it (the build's disk spanner needs none).
 */
public interface CatalogListener {
    void entryCatalogued(CatalogEntry entry);
}
