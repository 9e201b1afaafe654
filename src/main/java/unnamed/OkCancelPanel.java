/*
 * Wraps a caller's component in a panel with Cancel and OK buttons beneath it, optionally framed
 * by a titled border. The buttons close nothing themselves. OK fires every accept listener, unless
 * a validator is set and reports errors, and Cancel fires every cancel listener. Each listener
 * gets an ActionEvent whose source is the wrapped content component, and listeners run in list
 * order on the thread that delivered the button event.
 */
package unnamed;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public class OkCancelPanel extends FormPanel implements ActionListener {
    public PushButton cancelButton;
    public PushButton okButton;
    public JComponent content;
    public Vector cancelListeners = new Vector();
    public Vector acceptListeners = new Vector();
    public InputValidator validator;
    public boolean titled;

    public OkCancelPanel(JComponent acomponent, String s) {
        this(acomponent, s, true);
    }

    /**
     * buildLayout reads titled and content, so both must be set before it runs. wireButtons must
     * come after, because buildLayout creates the buttons.
     */
    public OkCancelPanel(JComponent acomponent, String s, boolean flag) {
        validator = null;
        titled = true;
        titled = flag;
        content = acomponent;
        buildLayout(s);
        setSize(200, 200);
        wireButtons();
    }

    private void wireButtons() {
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
    }

    public void addAcceptListener(ActionListener actionlistener) {
        acceptListeners.addElement(actionlistener);
    }

    public void addCancelListener(ActionListener actionlistener) {
        cancelListeners.addElement(actionlistener);
    }

    /**
     * Placing the listener first makes it run before those already registered.
     */
    public void insertCancelListener(ActionListener actionlistener) {
        cancelListeners.insertElementAt(actionlistener, 0);
    }

    public void fireCancel() {
        // 1001 is ActionEvent.ACTION_PERFORMED. The command string "Cancel", versus "Accepted",
        // lets one listener registered for both tell them apart.
        ActionEvent actionevent = new ActionEvent(content, 1001, "Cancel");
        for(int i = 0; i < cancelListeners.size(); i++)
            ((ActionListener)cancelListeners.elementAt(i)).actionPerformed(actionevent);

    }

    public void fireAccept() {
        ActionEvent actionevent = new ActionEvent(content, 1001, "Accepted");
        for(int i = 0; i < acceptListeners.size(); i++)
            ((ActionListener)acceptListeners.elementAt(i)).actionPerformed(actionevent);

    }

    /**
     * When titled is set, content sits in a GridPanel whose border shows s, left-justified at the
     * top and padded by one space on each side ("General" becomes " General "). Otherwise content
     * is added directly. Row 0 takes all the vertical weight, and the button row below it gets
     * none.
     */
    public void buildLayout(String s) {
        cancelButton = new PushButton(LocalizedStrings.get("Designer.Customizer.cancel"));
        okButton = new PushButton(LocalizedStrings.get("Designer.Customizer.ok"));
        PlainPanel jpanel = new PlainPanel();
        jpanel.setLayout(new GridLayout(1, 2, 10, 0));
        jpanel.add(cancelButton);
        jpanel.add(okButton);
        Object obj;
        if(titled) {
            GridPanel acardpanel = new GridPanel();
            acardpanel.addCell(content, 0, 0, 0, 0, 1, new Insets(5, 10, 10, 10), 10, 1.0D, 1.0D);
            acardpanel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(), (new StringBuffer()).append(" ").append(s).append(" ").toString(), 1, 2, UIFonts.titleFont));
            obj = acardpanel;
        } else {
            obj = content;
        }
        int i = 0;
        addComponent(((java.awt.Component) (obj)), 0, i, 0, 1, 1, new Insets(0, 0, 0, 0), 18, 1.0D, 1.0D);
        i++;
        addComponent(jpanel, 0, i, 0, 0, 0, new Insets(10, 0, 0, 0), 13, 1.0D, 0.0D);
    }

    /**
     * A validator with errors blocks acceptance silently, and no listener is told.
     */
    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();
        if(source == okButton) {
            if(validator != null && validator.hasErrors())
                ;
            else
                fireAccept();
        } else
        if(source == cancelButton)
            fireCancel();
    }
}
