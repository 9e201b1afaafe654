package unnamed;

/** The empty component that takes up the space left in a layout, under the name some panels use (see ZeroGFiller). */
public class Filler extends ZeroGFiller {
}
