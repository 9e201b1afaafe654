package unnamed;

/** The image display (ImageCanvas) under the name some panels use. */
public class ZeroGImageCanvas extends ImageCanvas {
}
