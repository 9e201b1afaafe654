package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * A radio button of the installer's panels (ChoiceButton and RadioButton are its other names).
 * Made with an image button, a name and a description, it is instead one option of a group of
 * image buttons: the button with the name beside it and the description below (as a
 * ToggleOptionPanel shows them), sharing the image button's state, so that a click anywhere on
 * the option selects it.
 */
public class RadioOption extends RadioButton {

    /** The option's button, name and description, when it is an option of image buttons. */
    private ToggleOptionPanel option;

    public RadioOption(String label) {
        super(label);
        setOpaque(false);
    }

    /** A radio button that starts selected or not. */
    public RadioOption(String label, boolean selected) {
        this(label);
        setSelected(selected);
    }

    public RadioOption(ImageToggleButton button, String name, String description) {
        super("");
        setOpaque(false);
        setModel(button.getModel());
        // the option's own radio mark is not drawn: its image button stands for it
        setIcon(new ImageIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)));
        setLayout(new BorderLayout());
        option = new ToggleOptionPanel(button, name, description);
        add(option, BorderLayout.CENTER);
    }

    /** The name shown beside an option's image button (else the component's name). */
    public void setName(String name) {
        if (option == null) {
            super.setName(name);
        } else {
            option.titleLabel.setText(name);
        }
    }

    /** The description shown below an option's name. */
    public void setDescription(String description) {
        option.descriptionLabel.updateText(description);
    }

    public Dimension getPreferredSize() {
        return option == null ? super.getPreferredSize() : option.getPreferredSize();
    }

    public Dimension getMinimumSize() {
        return option == null ? super.getMinimumSize() : option.getMinimumSize();
    }
}
