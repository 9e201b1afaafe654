package unnamed;

/** A piece that others point at and that tells its TargetListeners when it changes (every InstallPiece). */
public interface ListenableTarget {
    void addTargetListener(TargetListener listener);

    void removeTargetListener(TargetListener listener);
}
