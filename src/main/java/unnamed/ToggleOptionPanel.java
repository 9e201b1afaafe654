package unnamed;

import java.awt.Insets;

/**
 * One choice of a panel of toggle buttons: the button with its image on the left, the choice's
 * title beside it and its description below the title. The panel colours the title of the
 * selected choice.
 */
public class ToggleOptionPanel extends GridBagPanel {
    public TextLabel titleLabel;
    public MultiLineLabel descriptionLabel;

    public ToggleOptionPanel(ImageToggleButton button, String title, String description) {
        setOpaque(false);
        titleLabel = ComponentFactory.createLabel(title);
        titleLabel.setFont(InstallerFonts.HEADER);
        descriptionLabel = new MultiLineLabel(description == null ? "" : description);
        addToLayout(button, 0, 0, 1, 2, 0, new Insets(5, 5, 5, 10), 18, 0.0D, 0.0D);
        addToLayout(titleLabel, 1, 0, 1, 1, 2, new Insets(5, 0, 0, 0), 17, 1.0D, 0.0D);
        addToLayout(descriptionLabel, 1, 1, 1, 1, 2, new Insets(0, 0, 5, 0), 18, 1.0D, 1.0D);
    }
}
