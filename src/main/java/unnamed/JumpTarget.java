package unnamed;

/** A place in the action sequence that a jump can go to. */
public interface JumpTarget extends Targetable {
    public String getLabel();
}
