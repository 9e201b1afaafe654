package unnamed;

/**
 * An install set as the install set panel shows it (ToggleOptionPanel): its image, with its name
 * beside it and its description below.
 */
public class InstallSetPreview extends ToggleOptionPanel {
    public InstallSetPreview(ImageToggleButton image, String name, String description) {
        super(image, name, description);
    }
}
