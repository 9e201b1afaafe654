package unnamed;

/**
 * A message text area of the designer's panels (see ZeroGTextArea), sized in rows, whose text is
 * read as the message it holds.
 */
public class MessageTextArea extends ZeroGTextArea {

    public MessageTextArea() {
        super();
    }

    /** Shows the given number of rows. */
    public void setRowCount(int rows) {
        setVisibleRows(rows);
    }

    /** The message as typed. */
    public String getMessageText() {
        return getContent();
    }
}
