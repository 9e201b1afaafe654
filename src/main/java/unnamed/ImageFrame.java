package unnamed;

/**
 * A modeless window that shows an image beside a message, for example while work goes on.
 */
public interface ImageFrame {

    public void setVisible(boolean visible);

    public void dispose();
}
