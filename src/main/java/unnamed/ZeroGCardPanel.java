package unnamed;

import java.awt.CardLayout;

import javax.swing.JPanel;

/**
 * A see-through panel that shows one of its children at a time, each added under a card name
 * (add(name, component) or add(component, name)) and brought to the front by showCard(name).
 */
public class ZeroGCardPanel extends JPanel {

    private CardLayout cards = new CardLayout();

    public ZeroGCardPanel() {
        setLayout(cards);
        setOpaque(false);
    }

    public void showCard(String name) {
        cards.show(this, name);
    }
}
