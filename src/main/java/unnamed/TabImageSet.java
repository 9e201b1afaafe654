package unnamed;

/** A task button's images under the name some panels use (see ButtonImages). */
public class TabImageSet extends ButtonImages {
    public TabImageSet(String overImage, String downImage, String upImage, String selectedImage, String selectedOverImage) {
        super(overImage, downImage, upImage, selectedImage, selectedOverImage);
    }
}
