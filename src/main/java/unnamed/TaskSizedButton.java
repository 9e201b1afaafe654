package unnamed;

/** A button as wide as the widest of its row's labels (SizedButton) under the name the obfuscated task panels use. */
public class TaskSizedButton extends SizedButton {
    public TaskSizedButton(String label, String[] rowLabels) {
        super(label, rowLabels);
    }
}
