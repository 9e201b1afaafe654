package unnamed;

import javax.swing.JPanel;

/** An empty, see-through component that takes up the space left in a layout. */
public class ZeroGFiller extends JPanel {

    public ZeroGFiller() {
        setOpaque(false);
    }
}
