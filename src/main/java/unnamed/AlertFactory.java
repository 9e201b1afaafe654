package unnamed;

import com.zerog.ui.gui.iStandardDialog;

/**
 * The dialog factory under the name the installer's entry point uses; a detailed alert carries a
 * title, a label and a narrative.
 */
public class AlertFactory extends DialogFactory {

    public static iStandardDialog createDetailedAlert(String title, String label, String narrative) {
        return createAlert(title, label, narrative);
    }
}
