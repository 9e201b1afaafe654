package unnamed;

import javax.swing.JFrame;

/**
 * The project wizard's window as its pages and the designer's other windows see it: where the
 * pages' pictures are, the main-class search kept between visits of the main-class page, showing
 * the last page after a build, and ending the wizard. ProjectWizard is the wizard itself.
 */
public abstract class WizardFrame extends JFrame {
    /** The folder (on the class path) of the pictures beside the wizard's pages. */
    public static final String IMAGE_DIRECTORY = "com/zerog/ia/designer/images/wizard/";

    /** The search for main classes among the project's files; null until the first search. */
    public MainClassSearch installerCache;

    public WizardFrame(String title) {
        super(title);
    }

    public String getImageDirectory() {
        return IMAGE_DIRECTORY;
    }

    public String getImagePath() {
        return getImageDirectory();
    }

    /** Ends the wizard, asking first whether to save an unsaved project when askToSave is set. */
    public abstract void exitWizard(boolean askToSave);

    /** Shows the last page, which offers what the build made. */
    public abstract void showProjectOpener(ProjectOpener opener);

    /** Ends the wizard without asking to save, as an update that is being installed needs. */
    public void quitUnprompted() {
        exitWizard(false);
    }
}
