package unnamed;

/**
 * The designer's main window under the name the about dialog uses for a designer window it is
 * placed over.
 */
public class CustomizerFrame extends DesignerFrame {

    public CustomizerFrame() {
        super();
    }

    public CustomizerFrame(boolean useStartupDialog) {
        super(useStartupDialog);
    }
}
