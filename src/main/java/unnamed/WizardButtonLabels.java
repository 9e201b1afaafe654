package unnamed;

/** Labels the project wizard's bar buttons take on some steps: Next reads Build on the build step. */
public class WizardButtonLabels {
    public static final String buildLabel = LocalizedStrings.getString("Designer.Customizer.WizardNavigation.build");
}
