package unnamed;

/** A button as wide as the widest of its row's labels (SizedButton) under the name the obfuscated task panels use. */
public class ZeroGf4 extends SizedButton {
    public ZeroGf4(String label, String[] rowLabels) {
        super(label, rowLabels);
    }
}
