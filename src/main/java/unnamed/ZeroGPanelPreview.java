package unnamed;

/** The preview of an installer panel (InstallDialogPreview), under the name the panel action editor uses. */
public class ZeroGPanelPreview extends InstallDialogPreview {
}
