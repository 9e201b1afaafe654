package unnamed;

/** The empty component that takes up the space left in a layout, under the name some editors use (see ZeroGFiller). */
public class ZeroGSpacer extends Spacer {
}
