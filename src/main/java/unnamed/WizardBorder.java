package unnamed;

/** The border of a framed group of controls under the name the project wizard's build step uses. */
public class WizardBorder extends PanelBorder {
}
