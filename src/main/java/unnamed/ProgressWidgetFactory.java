package unnamed;

/** Makes the progress bars of the progress windows; the style is the bar's kind. */
public class ProgressWidgetFactory {
    public static ProgressWidget create(int style) {
        return new ProgressWidget(style);
    }
}
