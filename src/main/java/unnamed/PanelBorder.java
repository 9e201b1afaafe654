package unnamed;

import javax.swing.border.EtchedBorder;

/** The etched frame drawn around a group of fields of the designer's panels, often with a title. */
public class PanelBorder extends EtchedBorder {
}
