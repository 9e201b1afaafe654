package unnamed;

import java.awt.CardLayout;

/** The layout of a designer panel that shows one of its cards at a time, each added under a name. */
public class DesignerCardLayout extends CardLayout {
}
