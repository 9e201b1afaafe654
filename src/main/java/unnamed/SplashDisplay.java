package unnamed;

/** A splash window the designer shows as a preview of the installer's start. */
public interface SplashDisplay {
    public void setVisible(boolean visible);
}
