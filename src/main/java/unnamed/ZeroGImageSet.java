package unnamed;

/** A task button's images under the name some panels use (see ButtonImages). */
public class ZeroGImageSet extends ButtonImages {
    public ZeroGImageSet(String overImage, String downImage, String upImage, String selectedImage, String selectedOverImage) {
        super(overImage, downImage, upImage, selectedImage, selectedOverImage);
    }
}
