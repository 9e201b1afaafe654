package unnamed;

/** A task button's images under the name some panels use (see ButtonImages). */
public class ZeroGButtonImages extends ButtonImages {
    public ZeroGButtonImages(String overImage, String downImage, String upImage, String selectedImage, String selectedOverImage) {
        super(overImage, downImage, upImage, selectedImage, selectedOverImage);
    }
}
