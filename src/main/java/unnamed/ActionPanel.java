package unnamed;

/**
 * The panel an install panel action shows. Its components are built once, by its view's
 * prepare(), which the installer calls ahead of time so the panel shows at once when reached.
 */
public abstract class ActionPanel {

    private final View view = new View();

    public View getView() {
        return view;
    }

    /**
     * Builds the panel's components. Called once, from the view's prepare().
     */
    protected abstract void buildView();

    /**
     * The built state of the panel.
     */
    public class View {

        private boolean prepared = false;

        public synchronized void prepare() {
            if (!prepared) {
                buildView();
                prepared = true;
            }
        }
    }
}
