package unnamed;

/**
 * The bar of the project wizard's start page. Its Back button has nothing to go back to there, so
 * the start page labels it moreInfoLabel and shows what the designer is.
 */
public class StartNavigationPanel extends DesignerButtons {
    public static final String moreInfoLabel = LocalizedStrings.getString("Designer.Customizer.WizardNavigation.moreInfo");
}
