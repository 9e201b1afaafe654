package unnamed;

import java.awt.CardLayout;

/** The card layout under the name the project wizard uses (its pages, the start page's cards). */
public class WizardCardLayout extends CardLayout {
}
