package unnamed;

/** The target listener under the name some callers use. */
public interface ZeroGTargetListener extends TargetListener {
}
