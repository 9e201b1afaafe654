package unnamed;

/** A widget that takes its look (font, margins) from its parent once it is placed in it. */
public interface LookAdjustable {
    void adjustLook();
}
