package unnamed;

/** The preview of the installer's window (InstallDialogPreview) under the name the panel look task uses. */
public class PreviewDialogs extends InstallDialogPreview {
}
