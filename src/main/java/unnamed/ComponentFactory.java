package unnamed;

/**
 * Makes the widgets of the installer's panels, so that every panel gets the same kinds.
 */
public class ComponentFactory {

    public static TextLabel createLabel(String text) {
        TextLabel label = new TextLabel(text == null ? "" : text);
        label.setFont(InstallerFonts.labelFont);
        return label;
    }

    public static PushButton createButton(String label) {
        return new PushButton(label);
    }

    public static RadioOption createRadioButton(String label) {
        RadioOption option = new RadioOption(label);
        option.setFont(InstallerFonts.CHOICE);
        return option;
    }

    public static CheckBox createCheckBox(String label) {
        CheckBox box = new CheckBox(label);
        box.setFont(InstallerFonts.CHOICE);
        return box;
    }

    /** A group of radio buttons of which one is selected at a time. */
    public static ChoiceGroup createChoiceGroup() {
        return new ChoiceGroup();
    }

    public static ZeroGComboBox createComboBox() {
        ZeroGComboBox box = new ZeroGComboBox();
        box.setFont(InstallerFonts.CHOICE);
        return box;
    }

    public static ItemList createList() {
        return createList(4);
    }

    /** A list showing the number of rows given. */
    public static ChoiceList createList(int visibleRows) {
        ChoiceList list = new ChoiceList();
        list.setVisibleRows(visibleRows);
        list.setFont(InstallerFonts.CHOICE);
        return list;
    }

    public static RadioGroup createButtonGroup() {
        return new RadioGroup();
    }

    public static ToggleGroup createToggleGroup() {
        return new ToggleGroup();
    }

    public static ImageToggleButton createImageToggleButton(java.awt.Image image) {
        return new ImageToggleButton(image);
    }

    public static FieldPanel createPanel() {
        return new FieldPanel();
    }

    public static InputField createTextField() {
        return new InputField("", (char) 0);
    }

    public static InputField createInputField(String text, boolean editable) {
        InputField field = new InputField(text, (char) 0);
        field.setEditable(editable);
        return field;
    }

    public static InputField createPasswordField(char echoChar) {
        return new InputField("", echoChar);
    }

    public static InputField createPasswordField(boolean editable) {
        InputField field = new InputField("", '*');
        field.setEditable(editable);
        return field;
    }

    public static ScrollPanel createScrollPane(int verticalPolicy, int horizontalPolicy) {
        return new ScrollPanel(verticalPolicy, horizontalPolicy);
    }

    /** A group of image buttons, of which one is selected at a time. */
    public static ButtonGroupModel createOptionGroup() {
        return new RadioGroup();
    }

    public static ImageRadioButton createImageButton(java.awt.Image image) {
        return new ImageRadioButton(image);
    }

    /** A text area in a scroll pane, its lines wrapped at words when wrap is set. */
    public static ScrollingTextArea createTextArea(boolean wrap) {
        ScrollingTextArea area = new ScrollingTextArea();
        area.setLineWrap(wrap);
        return area;
    }

    /** An empty, see-through component that takes up the space left in a layout. */
    public static java.awt.Component createFiller() {
        javax.swing.JPanel filler = new javax.swing.JPanel();
        filler.setOpaque(false);
        return filler;
    }

    /** A progress bar of ProgressBarFactory's kind: 1 shows how far the work is, 0 only that it goes on. */
    public static ProgressIndicator create(int kind) {
        return ProgressIndicatorFactory.create(kind);
    }

    /** A heading of a panel, in the heading font. */
    public static HeadingLabel createHeadingLabel(String text) {
        HeadingLabel label = new HeadingLabel(text == null ? "" : text);
        label.setFont(InstallerFonts.headerFont);
        return label;
    }

    /** A progress bar of ProgressBarFactory's kind (0 an endless one, for work of unknown length). */
    public static ProgressBar createProgressBar(int kind) {
        return ProgressBarFactory.createProgressBar(kind);
    }
}
