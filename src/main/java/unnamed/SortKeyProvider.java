package unnamed;

/** Gives the text by which an object is sorted (see InstallerUtil.sort). */
public interface SortKeyProvider {
    String getSortKey(Object object);
}
