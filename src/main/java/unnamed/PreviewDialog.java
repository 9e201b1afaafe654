package unnamed;

/** The preview of an installer panel, under the name the licence editor uses (see InstallDialogPreview). */
public class PreviewDialog extends ZeroGPanelPreview {
}
