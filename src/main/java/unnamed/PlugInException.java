package unnamed;

/**
 *
 * Used to communicate errors that occur during plugin loading
 *
 */
public class PlugInException extends Exception {
/**
 * Creates the exception with the given message.
 */
public PlugInException(String message) {
	super(message);
}
	/**
	 * Appends the message to the default description.
	 */
	public String toString() {
	    // For message "bad" this gives "unnamed.PlugInException: bad: bad".
	    return super.toString() + ": " + getMessage();
	}
}
