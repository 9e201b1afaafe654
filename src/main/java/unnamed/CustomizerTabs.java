package unnamed;

/** The tabs under a designer task's tree (DesignerTabbedPane) under the name some tasks use. */
public class CustomizerTabs extends DesignerTabbedPane {
    public CustomizerTabs(int placement) {
        super(placement);
    }
}
