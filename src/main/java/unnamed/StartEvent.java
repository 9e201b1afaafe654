package unnamed;

/** An install piece starts installing. */
public class StartEvent extends PieceEvent {
    public StartEvent(Object source) {
        super(source);
    }
}
