package unnamed;

/** A top-level window of the designer (a frame or dialog that it opens). */
public interface DesignerWindow {
}
