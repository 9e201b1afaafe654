package unnamed;

/** The UI mode settings under the name the merge of a project uses. */
public class GUIModeSettings extends UIModeSettings {
}
