package unnamed;

/** A push button (DesignerButton) under the name some panels use; made with its row's labels it is as wide as the widest. */
public class MultiLabelButton extends DesignerButton {
    public MultiLabelButton(String label) {
        super(label);
    }

    public MultiLabelButton(String label, String[] rowLabels) {
        super(label, rowLabels);
    }
}
