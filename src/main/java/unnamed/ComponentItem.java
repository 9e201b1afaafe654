package unnamed;

/**
 * An item a component belongs to (a feature), as the product registry sees it.
 */
public interface ComponentItem {
    /** Whether the registry records the component under this item. */
    public boolean shouldRegister();
}
