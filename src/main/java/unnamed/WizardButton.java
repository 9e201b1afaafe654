package unnamed;

import java.awt.Insets;

import javax.swing.JButton;

/**
 * A button of the project wizard's pages. Styled buttons get the wizard's look: a bold label and
 * even margins, so that the buttons of a page line up.
 */
public class WizardButton extends JButton {

    public WizardButton(String label) {
        super(label);
    }

    public void setStyled(boolean styled) {
        setFont(getFont().deriveFont(styled ? java.awt.Font.BOLD : java.awt.Font.PLAIN));
        setMargin(styled ? new Insets(2, 12, 2, 12) : new Insets(2, 14, 2, 14));
    }
}
