package unnamed;

import java.awt.Frame;

/**
 * Asked when a project's language differs from the designer's: confirmed means the project is
 * to take the designer's language from now on.
 */
public class LanguageMismatchDialog extends LanguageChoiceDialog {

    public LanguageMismatchDialog(Frame owner, IALocale designerLocale, IALocale projectLocale) {
        super(owner, designerLocale, projectLocale);
    }

    public boolean isConfirmed() {
        return isUseDesignerSelected();
    }
}
