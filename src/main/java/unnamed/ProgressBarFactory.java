package unnamed;

/**
 * Makes progress bars. Kind 1 is a bar that shows how far the work is (0 to 100); kind 0 one for
 * work whose length is unknown, which only shows that something is going on.
 */
public class ProgressBarFactory {

    public static ProgressBar createProgressBar(int kind) {
        FrameProgressBar bar = new FrameProgressBar();
        if (kind == 0) {
            bar.setIndeterminate(true);
            bar.setStringPainted(false);
        }
        return bar;
    }

    public static ProgressBar create(int kind) {
        return createProgressBar(kind);
    }
}
