package unnamed;

/** The choice of a new project made from nothing: the designer's default install structure. */
public class BlankTemplate extends NonTemplateItem {

    public String getDescription() {
        return LocalizedStrings.getString("Designer.Wizard.WNewOpenProj.blankProjectDescription");
    }

    public String toString() {
        return LocalizedStrings.getString("Designer.Wizard.WNewOpenProj.blankProject");
    }
}
