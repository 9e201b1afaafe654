package unnamed;

/** A piece that a jump action can be pointed at (a JumpTarget), and that tells its listeners when it changes. */
public interface Targetable extends ListenableTarget {
}
