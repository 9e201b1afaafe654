package unnamed;

/**
 * A component that takes its font and colours from its container, once it has been added to it,
 * unless they were set on it directly.
 */
public interface ParentStyled {
    void applyParentStyle();
}
