package unnamed;

import java.awt.BorderLayout;

/**
 * The choice, under a registry editor's file row, of the format in which registry files are
 * written: the plain text format of the registry editor of older Windows versions (REGEDIT4) or
 * that of newer ones (version 5.00, Unicode), after a label that names the choice.
 */
public class RegEditFormatChooser extends PlainPanel {
    /** The first line of a registry file of each format, in the order of the choice. */
    public static final String[] FORMAT_HEADERS = {"REGEDIT4", "Windows Registry Editor Version 5.00"};

    private final DesignerComboBox formatBox = new DesignerComboBox(FORMAT_HEADERS);

    public RegEditFormatChooser(String label) {
        setOpaque(false);
        setLayout(new BorderLayout(5, 0));
        add(new DesignerLabel(label), BorderLayout.WEST);
        add(formatBox, BorderLayout.CENTER);
    }

    /** The first line of a registry file in the chosen format. */
    public String getSelectedFormat() {
        return (String) formatBox.getSelectedItem();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        formatBox.setEnabled(enabled);
    }
}
