package unnamed;

/**
 * The designer's main window under the name the preferences dialog uses for a designer window it
 * is placed over.
 */
public class AuxiliaryFrame extends DesignerFrame {

    public AuxiliaryFrame() {
        super();
    }

    public AuxiliaryFrame(boolean useStartupDialog) {
        super(useStartupDialog);
    }
}
