package unnamed;

/** A progress bar that shows only that work goes on (kind 0), under the name the main-class step uses. */
public class BusyIndicator extends ProgressIndicatorFactory {
}
