package unnamed;

/**
 * A widget of the designer's panels that takes its font and background from the container it has
 * been placed in (syncWithParent). That is the same step ParentStyled names applyParentStyle.
 */
public interface GuiElement extends ParentStyled {
    void syncWithParent();

    default void applyParentStyle() {
        syncWithParent();
    }
}
