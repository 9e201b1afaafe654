package unnamed;

/** Makes the widgets of the installer's panels, under the name some panels use (see ComponentFactory). */
public class ZeroGComponentFactory extends ComponentFactory {

    /** A display of the image (none shown for null). */
    public static ZeroGImageCanvas createImageCanvas(java.awt.Image image) {
        ZeroGImageCanvas canvas = new ZeroGImageCanvas();
        if (image != null) {
            canvas.setImage(image);
        }
        return canvas;
    }

    public static ZeroGLabel createLabel(String text) {
        ZeroGLabel label = new ZeroGLabel(text == null ? "" : text);
        label.setFont(InstallerFonts.labelFont);
        return label;
    }

    public static ZeroGButtonGroup createButtonGroup() {
        return new ZeroGButtonGroup();
    }

    public static ZeroGCheckBox createCheckBox(String label) {
        ZeroGCheckBox box = new ZeroGCheckBox(label);
        box.setFont(InstallerFonts.CHOICE);
        return box;
    }

    public static ZeroGList createList() {
        ZeroGList list = new ZeroGList();
        list.setVisibleRows(4);
        list.setFont(InstallerFonts.CHOICE);
        return list;
    }

    /**
     * A button showing the label, as wide as the widest of the labels it may show, so that it
     * keeps its size when its label changes among them.
     */
    public static ZeroGButton createButton(String label, String[] labels) {
        ZeroGButton button = new ZeroGButton(label);
        java.awt.Dimension size = button.getPreferredSize();
        for (int i = 0; labels != null && i < labels.length; i++) {
            ZeroGButton other = new ZeroGButton(labels[i]);
            size.width = Math.max(size.width, other.getPreferredSize().width);
        }
        button.setPreferredSize(size);
        return button;
    }
}
