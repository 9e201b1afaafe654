package unnamed;

import javax.swing.JButton;

/**
 * A see-through bar of buttons at the foot of a window, laid out on a grid. A bar with its own
 * buttons makes them in createButtons and places them in layoutButtons, both called once when it
 * is made; a plain bar takes the buttons its window adds to it.
 */
public class ButtonBar extends GridBagPanel {
    /** The bar's button that leaves the window, when it has one. */
    public JButton exitButton;

    public ButtonBar() {
        setOpaque(false);
        createButtons();
        layoutButtons();
    }

    /** Makes the bar's own buttons; a plain bar has none. */
    public void createButtons() {
    }

    /** Places the bar's own buttons; a plain bar has none to place. */
    public void layoutButtons() {
    }
}
