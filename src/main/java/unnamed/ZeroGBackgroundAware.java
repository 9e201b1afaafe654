package unnamed;

/**
 * A designer panel that takes the background of the panel it is placed in; ComponentStyler tells
 * it to once its parent is laid out.
 */
public interface ZeroGBackgroundAware {
    void applyParentBackground();
}
