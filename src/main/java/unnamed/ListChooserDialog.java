/*
 * Presents a list of strings with OK and Cancel buttons and stores the chosen string in result.
 * The caller fills the list through addItems, which selects the first row, packs the dialog and
 * centers it. OK, or a list action reported through ListActionListener, sets result to the
 * selected value's text, or to an empty string when nothing is selected, and hides the dialog.
 * Cancel sets result to null. The dialog is hidden rather than disposed, so the caller reads
 * result afterwards.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JPanel;

public class ListChooserDialog extends BaseDialog implements ActionListener, ListActionListener {
    public ItemList itemList;
    public PushButton okButton;
    public PushButton cancelButton;
    /**
     * When false, addItems skips any string equal to an entry that is currently selected.
     */
    public boolean replaceItems = true;
    public String result;

    public ListChooserDialog(Frame aframe, String s, boolean flag) {
        super(aframe, s, true);
        replaceItems = flag;
        setForeground(Color.black);
        setFont(UIFonts.dialogFont);
        getContentPane().setLayout(new BorderLayout());
        final GridPanel panel = new GridPanel();
        getContentPane().add("Center", panel);
        okButton = new PushButton(LocalizedStrings.get("Designer.Customizer.ok"));
        cancelButton = new PushButton(LocalizedStrings.get("Designer.Customizer.cancel"));
        JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayout(1, 2, 5, 0));
        panel1.add(cancelButton);
        panel1.add(okButton);
        // Making the minimum size equal the preferred 280x330 keeps pack from shrinking the list.
        itemList = new ItemList() {
            private final ListChooserDialog owner;

            {
                owner = ListChooserDialog.this;
            }
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }
            public Dimension getPreferredSize() {
                return new Dimension(280, 330);
            }
        };
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        itemList.addSelectionListener((ListActionListener) this);
        panel.addCell(itemList, 0, 0, 2, 1, 1, new Insets(10, 10, 0, 10), 10, 1.0D, 1.0D);
        panel.addCell(panel1, 0, 1, 2, 1, 0, new Insets(10, 10, 10, 10), 13, 1.0D, 0.0D);
    }

    /**
     * Adds each element by its toString, and in either mode items are only appended, never
     * removed. With replaceItems false, each string is compared with the list's selection at that
     * moment. selectIndex(0) runs only after the loop, so that selection comes from earlier calls
     * or the user.
     */
    public void addItems(Enumeration element) {
        do {
            if(!element.hasMoreElements())
                break;
            String s = element.nextElement().toString();
            if(replaceItems) {
                itemList.addItem(s);
            } else {
                Object aobj[] = itemList.getSelectedObjects();
                boolean flag = false;
                for(int j = 0; j < aobj.length; j++)
                    if(s.equals(aobj[j].toString()))
                        flag = true;

                if(!flag)
                    itemList.addItem(s);
            }
        } while(true);
        itemList.selectIndex(0);
        pack();
        GuiUtil.center(this);
    }

    /**
     * Setting result to null lets the caller tell Cancel (null) apart from OK with no selection
     * (empty string).
     */
    private void detachFromOwner() {
        result = null;
        setVisible(false);
    }

    public void actionPerformed(ActionEvent ae) {
        Component o = (Component)ae.getSource();
        if(o == okButton) {
            Object obj = itemList.getSelectedValue();
            result = obj != null ? obj.toString() : "";
            setVisible(false);
        } else if(o == cancelButton) {
            detachFromOwner();
        }
    }

    public void onListAction(ListActionEvent listEvent) {
        Component source = (Component)listEvent.getSource();
        if(source == itemList) {
            Object obj = itemList.getSelectedValue();
            result = obj != null ? obj.toString() : "";
            setVisible(false);
        }
    }
}
