package unnamed;

/**
 * A label whose text wraps at the panel's width (MultiLineLabel), under the name some panels use;
 * optionally placed in its space by a justification (0 left, 1 center, 2 right) and an alignment
 * (3 top, 4 middle, 5 bottom), as a DisplayMessage step places its message.
 */
public class WrappingLabel extends MultiLineLabel {
    public int justification;
    public int alignment = 3;

    public WrappingLabel(String text) {
        super(text);
    }

    public WrappingLabel(String text, int justification, int alignment) {
        super(text);
        this.justification = justification;
        this.alignment = alignment;
        setAlignmentX(justification == 1 ? CENTER_ALIGNMENT : justification == 2 ? RIGHT_ALIGNMENT : LEFT_ALIGNMENT);
        setAlignmentY(alignment == 4 ? CENTER_ALIGNMENT : alignment == 5 ? BOTTOM_ALIGNMENT : TOP_ALIGNMENT);
    }
}
