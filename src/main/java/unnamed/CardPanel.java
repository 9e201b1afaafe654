package unnamed;

/** A panel showing one of its cards at a time (ZeroGCardPanel), under the name the actions containers use. */
public class CardPanel extends ZeroGCardPanel {
}
