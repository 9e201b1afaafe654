package unnamed;

/**
 * The designer's main window under the name the project wizard uses when it hands its project over
 * to the full designer.
 */
public class AdvancedDesigner extends DesignerFrame {

    public AdvancedDesigner() {
        super();
    }

    public AdvancedDesigner(boolean useStartupDialog) {
        super(useStartupDialog);
    }
}
