package unnamed;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JCheckBox;

/**
 * The Build step of the Mac OS X edition, whose installers run on Mac OS X only: every platform
 * but Mac OS X is shown and cannot be chosen.
 */
public class ExtendedFifthStepPanel extends FifthStepPanel {
    private static final String MAC_OS_X_HELP = DesignerStrings.getString("Designer.Wizard.WBuild.selectToBuildMacOSX");

    public ExtendedFifthStepPanel(ProjectWizard wizard) {
        super(wizard);
    }

    public void layoutControls() {
        super.layoutControls();
        disableOtherPlatforms(this);
    }

    /** The project's settings may want other platforms; the page still offers Mac OS X only. */
    public void onEnter() {
        super.onEnter();
        disableOtherPlatforms(this);
    }

    private void disableOtherPlatforms(Container container) {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JCheckBox && !MAC_OS_X_HELP.equals(getHelpText(children[i]))) {
                ((JCheckBox) children[i]).setSelected(false);
                children[i].setEnabled(false);
            } else if (children[i] instanceof Container) {
                disableOtherPlatforms((Container) children[i]);
            }
        }
    }
}
