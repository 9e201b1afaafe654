package unnamed;

/** A window that shows that work is going on, with a message saying what. */
public interface ProgressView {
    public void setMessage(String text);
}
