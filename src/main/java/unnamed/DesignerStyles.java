package unnamed;

/** The designer's colours and panel styling (DesignerStyle) under the name some tasks use. */
public class DesignerStyles extends DesignerStyle {

    /** The colour of a task's panel and of the strip that joins it to its button. */
    public static java.awt.Color getCustomizerStyle() {
        return getPanelColor();
    }
}
