package unnamed;

/**
 * A progress indicator that runs from 0 to its maximum.
 */
public interface ProgressBar {

    public int getValue();

    public void setValue(int value);

    public int getMaximum();
}
