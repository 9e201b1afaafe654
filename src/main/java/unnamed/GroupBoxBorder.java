package unnamed;

/** The frame of a group of fields under the name the panel look task uses (see PanelBorder). */
public class GroupBoxBorder extends PanelBorder {
}
