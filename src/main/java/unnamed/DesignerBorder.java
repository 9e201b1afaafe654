package unnamed;

/** The frame of a group of fields under the name some panels use (see PanelBorder). */
public class DesignerBorder extends PanelBorder {
}
