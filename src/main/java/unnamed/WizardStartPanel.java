package unnamed;

/**
 * The project wizard's start page (NewOpenProjectPanel): create a new project or open one, under
 * the name and calls of the wizard's window. What the window reports about the project (loaded at
 * the start, opened, created) shows on the page, with the project at the top of the recent ones.
 */
public class WizardStartPanel extends NewOpenProjectPanel {

    public WizardStartPanel(ProjectWizard wizard) {
        super(wizard);
        setWizard(wizard);
    }

    protected DesignerButtons createButtonBar() {
        return new StartNavigationPanel();
    }

    /** The project given at the start is loaded: the page shows it as the project to open. */
    public void onStartupProjectLoaded() {
        showOpenExisting();
    }

    /** A project chosen with Open Other is loaded. */
    public void onProjectOpened() {
        confirmProjectSelection();
    }

    /** A new project is made. */
    public void onProjectCreated() {
        useRecentProject();
    }
}
