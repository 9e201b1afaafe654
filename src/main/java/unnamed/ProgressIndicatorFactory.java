package unnamed;

/** Makes progress bars under the name some callers use: the style is ProgressBarFactory's kind. */
public class ProgressIndicatorFactory {
    public static ProgressIndicator create(int style) {
        return (ProgressIndicator) ProgressBarFactory.createProgressBar(style);
    }
}
