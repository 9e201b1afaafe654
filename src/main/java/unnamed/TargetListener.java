package unnamed;

/** An action that points at another piece and is told when that piece changes. */
public interface TargetListener {
    public void targetChanged(TargetEvent event);
}
