package unnamed;

/** The actions container of the install task (InstallActionsContainer), under the name that task uses. */
public class PropertiesPanel extends InstallActionsContainer {
    public PropertiesPanel(ActionsContainerOwner owner) {
        super(owner);
    }
}
