package unnamed;

/** The progress bar under the name some callers use. */
public interface ProgressIndicator extends ProgressBar {
}
