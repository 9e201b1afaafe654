package unnamed;

import java.awt.event.ActionListener;

/** A button of a dialog's button row, as UIFactory makes it. */
public interface DialogButton {

    public void addActionListener(ActionListener listener);

    public void requestFocus();
}
