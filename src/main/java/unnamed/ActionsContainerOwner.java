package unnamed;

/** The owner of an actions container (ProjectDesigner), under the name the install container uses. */
public interface ActionsContainerOwner extends ProjectDesigner {
}
