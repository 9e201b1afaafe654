package unnamed;

/** A label that heads a panel or a part of it, under the name some panels use. */
public class HeadingLabel extends TextLabel {
    public HeadingLabel(String text) {
        super(text);
    }
}
