package unnamed;

/** A widget that takes its container's font, once it has been placed in it, unless a font was set on it. */
public interface ParentFontAware {
    void inheritParentFont();
}
