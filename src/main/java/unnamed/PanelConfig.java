package unnamed;

/** The installer's window (FrameHandle) under the name some panels take it by. */
public interface PanelConfig extends FrameHandle {
}
