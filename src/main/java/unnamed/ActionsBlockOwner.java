package unnamed;

/** The owner of an actions container (ProjectDesigner), under the name the block containers use. */
public interface ActionsBlockOwner extends ProjectDesigner {
}
