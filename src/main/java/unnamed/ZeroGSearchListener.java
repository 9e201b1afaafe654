package unnamed;

/** Told by a file search (ZeroGFileSearcher) as it enters each folder and finds each file. */
public interface ZeroGSearchListener {
    /** The search entered a folder: its currentDirectory. */
    void searchProgress(ZeroGSearchEvent event);

    /** The search found a match: its foundFile. */
    void fileFound(ZeroGSearchEvent event);
}
