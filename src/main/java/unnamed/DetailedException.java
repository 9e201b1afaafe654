package unnamed;

/**
 * An exception carrying a detail text, the underlying exception and a path.
 */
public class DetailedException extends Exception
{
  /**
   * These public fields are read directly; fatal is never set by the constructor and starts as
   * false.
   */
  public String detail;
  public Exception cause;
  public String path;
  public boolean fatal;

  public DetailedException(String message, String detail, Exception cause, String path)
  {
    super(message);
    this.detail = detail;
    this.cause = cause;
    this.path = path;
  }
}
