package unnamed;

import java.awt.Component;
import java.awt.Container;

/**
 * Gives the widgets of a designer panel the look of the panel they were placed in, once the panel
 * is laid out: each widget that takes its style from its parent (ParentStyled, GuiElement,
 * ParentFontAware, LookAdjustable) is told to do so, at every depth of the panel. The panels call
 * it by several names (apply, applyStyle, style, finish, finishLayout, finishPanel), and the other
 * class names (PanelStyler, LayoutHelper, LayoutUtil) are this one.
 */
public class ComponentStyler {

    public static void configure(Container panel) {
        apply(panel);
    }

    public static void apply(Container panel) {
        Component[] children = panel.getComponents();
        for (int i = 0; i < children.length; i++) {
            Component c = children[i];
            if (c instanceof ParentStyled) {
                ((ParentStyled) c).applyParentStyle();
            }
            if (c instanceof ParentFontAware) {
                ((ParentFontAware) c).inheritParentFont();
            }
            if (c instanceof LookAdjustable) {
                ((LookAdjustable) c).adjustLook();
            }
            if (c instanceof ZeroGBackgroundAware && c.getParent() != null) {
                ((ZeroGBackgroundAware) c).applyParentBackground();
            }
            if (c instanceof Container) {
                apply((Container) c);
            }
        }
    }

    public static void applyStyle(Container panel) {
        apply(panel);
    }

    public static void style(Container panel) {
        apply(panel);
    }

    public static void finish(Container panel) {
        apply(panel);
    }

    public static void finishLayout(Container panel) {
        apply(panel);
    }

    public static void decorate(Container panel) {
        apply(panel);
    }

    public static void prepare(Container panel) {
        apply(panel);
    }

    public static void finishPanel(Container panel) {
        apply(panel);
    }
}
