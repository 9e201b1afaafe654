/*
 * Shows a dialog that lists the rule classes, out of a caller-supplied vector of candidates, that
 * apply to a given install piece, and records which one the user picks. The constructor filters
 * the candidates through isApplicable and then builds the list, the tab and the buttons. Add, a
 * double click, Close and closing the window all end in finish. finish sets accepted,
 * selectedClass and selectedClassName, saves the size and location to preferences and disposes the
 * dialog. Size and location live in static fields, so every instance in the process reuses the
 * last placement.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.Preferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;

public class AddRuleDialog extends BaseDialog implements ActionListener, MouseListener, WindowListener {
    private JList ruleList;
    private Vector rules;
    private PushButton addButton;
    private PushButton closeButton;
    private JTabbedPane tabs;
    private FormPanel contentPanel;
    /**
     * True only when finish was called with true while a list row was selected; callers read it
     * after the dialog closes.
     */
    public boolean accepted = false;
    public String selectedClassName;
    public Class selectedClass;
    /**
     * Fallback size when preferences hold none, and also the lower bound that detachFromOwner
     * keeps when saving.
     */
    private static Dimension defaultSize = new Dimension(415, 295);
    /**
     * Shared by all instances. placeDialog fills it once from preferences, and detachFromOwner
     * updates it in place.
     */
    private static Dimension savedSize = null;
    private static Point savedLocation = null;
    private Vector candidates;
    private static Preferences preferences;
    private static final GridBagConstraints noConstraints = null;
    /**
     * Resolved lazily through classForName on first use in isApplicable and cached for later
     * calls; the static initializer starts it at null.
     */
    public static Class ruleClass;
    public static Class installPieceClass;

    /**
     * A candidate qualifies only if it is a subclass of Rule and has a public
     * isCompatibleWith(InstallPiece) that returns Boolean.TRUE. It must also either lack
     * canBeDisplayed or have one that returns Boolean.TRUE. Both methods are invoked with a null
     * target, so they must be static to pass. A missing isCompatibleWith is logged and gives
     * false; any exception thrown during invocation is printed and also gives false.
     */
    public static boolean isApplicable(Class candidateClass, InstallPiece installpiece) {
        Method method = null;
        if( ((ruleClass != null) ? ruleClass : (ruleClass = AddRuleDialog.classForName("com.zerog.ia.installer.Rule"))).isAssignableFrom(candidateClass) ) {
            try {
                method = candidateClass.getMethod("isCompatibleWith", (installPieceClass != null) ? installPieceClass : (installPieceClass = AddRuleDialog.classForName("com.zerog.ia.installer.InstallPiece")));
            }catch(Exception exception) {
                method = null;
                System.err.println((new StringBuffer()).append(candidateClass).append(" doesn't implement isCompatibleWith").toString());
            }
            Method method1 = null;
            try {
                // canBeDisplayed is optional: when the lookup fails, method1 stays null and the
                // display check is skipped.
                method1 = candidateClass.getMethod("canBeDisplayed");
            }catch(Exception exception1) {
                method1 = null;
            }
            try {
                Object aobj[] = {
                    installpiece
                };
                if(method != null && Boolean.TRUE.equals(method.invoke(null, aobj))) {
                    if(method1 == null || Boolean.TRUE.equals(method1.invoke(null, null)))
                        return true;
                }
            }catch(Exception exception2) {
                System.err.println(exception2);
                exception2.printStackTrace();
            }
        }
        return false;
    }

    /**
     * addNotify creates the native peer before placeDialog sizes and positions the window. The
     * rule list keeps the applicable candidates in their original order, so list indexes map
     * directly onto rules.
     */
    public AddRuleDialog(Frame parent, String title, Vector candidates, InstallPiece installpiece) {
        super(parent, true);
        skipPlacement = true;
        this.candidates = candidates;
        this.addNotify();
        placeDialog(parent);
        setForeground(Color.black);
        setTitle(title);
        addWindowListener(this);
        rules = new Vector();
        Enumeration candidateEnum = candidates.elements();
        // With no candidates, or none applicable, the list is empty. Add then does nothing, and
        // only Close or closing the window ends the dialog.
        do {
            if(!candidateEnum.hasMoreElements())
                break;
            Class clazz = (Class)candidateEnum.nextElement();
            if(isApplicable(clazz, installpiece))
                rules.addElement(clazz);
        } while(true);
        ruleList = new JList(rules);
        ruleList.setCellRenderer(new InstallPieceListCellRenderer());
        ruleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ruleList.addMouseListener(this);
        ruleList.setVisibleRowCount(7);
        JComponent rulePanel = new JScrollPane(ruleList);
        rulePanel.setDoubleBuffered(true);
        tabs = new JTabbedPane();
        FormPanel tabPanel = new FormPanel();
        tabPanel.addComponent(rulePanel, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), 10, 1.0D, 1.0D);
        tabs.add(LocalizedStrings.get("Designer.Customizer.DialogAddRules.rules"), tabPanel);
        closeButton = new PushButton(LocalizedStrings.get("Designer.Customizer.close"));
        closeButton.addActionListener(this);
        addButton = new PushButton(LocalizedStrings.get("Designer.Customizer.DialogAddRules.add"));
        addButton.addActionListener(this);
        contentPanel = new FormPanel();
        int gb_left = 10;
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));
        buttonPanel.add(closeButton);
        buttonPanel.add(addButton);
        contentPanel.addComponent(tabs, 0, 0, 1, 1, 1, new Insets(5, 5, 0, 5), 10, 1.0D, 1.0D);
        contentPanel.addComponent(buttonPanel, 0, 1, 1, 1, 0, new Insets(5, 0, 5, 5), 13, 0.0D, 0.0D);
        setContentPane(contentPanel);
        // 1 is HIDE_ON_CLOSE; windowClosing still runs finish(false), which disposes the dialog.
        setDefaultCloseOperation(1);
    }

    /**
     * Preferences are read only while the static fields are still null, which happens once per
     * process. Location defaults to centered over the parent and raised 75 pixels. For example, a
     * parent at (100,100) of 800x600 with a 415x295 dialog gives x = 100 + 385/2 = 292 and y = 100
     * + 305/2 - 75 = 177.
     */
    public void placeDialog(Frame parent) {
        if(savedSize == null) {
            int setSavedWidth = preferences.getInt("designer.dialog.rule.size.width", defaultSize.width);
            int setSavedHeight = preferences.getInt("designer.dialog.rule.size.height", defaultSize.height);
            savedSize = new Dimension(setSavedWidth, setSavedHeight);
        }
        if(savedLocation == null) {
            Point parentLocation = parent.getLocation();
            Dimension parentSize = parent.getSize();
            int setSavedX = preferences.getInt("designer.dialog.rule.location.x", parentLocation.x + ((parentSize.width - savedSize.width) / 2));
            int setSavedY = preferences.getInt("designer.dialog.rule.location.y", parentLocation.y + ((parentSize.height - savedSize.height) / 2) - 75);
            int bottomMargin = SystemFlags.largeScreenMargin ? 35 : 10;
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // Keeps the dialog on screen with a 10-pixel right margin and a 10- or 35-pixel bottom
            // margin. On a 1024x768 screen with a 415x295 dialog and the 10-pixel margin, x is
            // capped at 599 and y at 463.
            setSavedX = Math.min(setSavedX, screenSize.width - savedSize.width - 10);
            setSavedY = Math.min(setSavedY, screenSize.height - savedSize.height - bottomMargin);
            // A negative result, such as when the dialog is larger than the screen, falls back to
            // 20.
            setSavedX = setSavedX >= 0 ? setSavedX : 20;
            setSavedY = setSavedY >= 0 ? setSavedY : 20;
            savedLocation = GuiUtil.constrainLocation(this, setSavedX, setSavedY);
        }
        setSize(savedSize);
        setLocation(savedLocation);
    }

    /**
     * Saved width and height never go below defaultSize, so a 300x200 window is stored as 415x295.
     * savedSize is changed in place, so later dialogs in this process open at the new size without
     * rereading preferences.
     */
    public void detachFromOwner() {
        savedSize.width = Math.max(getSize().width, defaultSize.width);
        savedSize.height = Math.max(getSize().height, defaultSize.height);
        preferences.putInt("designer.dialog.rule.size.width", savedSize.width);
        preferences.putInt("designer.dialog.rule.size.height", savedSize.height);
        savedLocation = GuiUtil.constrainPoint(this, getLocation());
        preferences.putInt("designer.dialog.rule.location.x", savedLocation.x);
        preferences.putInt("designer.dialog.rule.location.y", savedLocation.y);
        preferences.save();
    }

    /**
     * The list model is rules itself, so the selected index picks the matching Class. Geometry is
     * saved on every exit, whether accepted or not.
     */
    public void finish(boolean result) {
        accepted = result && ruleList.getSelectedIndex() >= 0;
        if(accepted) {
            int index = ruleList.getSelectedIndex();
            if(index >= 0) {
                selectedClass = (Class)rules.elementAt(index);
                selectedClassName = selectedClass.getName();
            } else {
                accepted = false;
            }
        }
        detachFromOwner();
        setVisible(false);
        dispose();
    }

    /**
     * Add with no selection is ignored and the dialog stays open; Close always ends with accepted
     * false.
     */
    public void actionPerformed(ActionEvent ae) {
        Component source = (Component)ae.getSource();
        if(source == addButton) {
            if(ruleList.getSelectedIndex() >= 0) {
                finish(true);
            }
        } else if(source == closeButton) {
            finish(false);
        }
    }

    /**
     * A double click on the list accepts the selected row, the same as Add. If nothing is
     * selected, finish still closes the dialog, with accepted false.
     */
    public void mouseClicked(MouseEvent me) {
        if(me.getClickCount() == 2) {
            finish(true);
        }
    }

    public void mouseEntered(MouseEvent mouseevent) {
    }

    public void mouseExited(MouseEvent mouseevent) {
    }

    public void mousePressed(MouseEvent mouseevent) {
    }

    public void mouseReleased(MouseEvent mouseevent) {
    }

    /**
     * Reapplies the shared size and location each time the window is activated. A resize or move
     * therefore snaps back until detachFromOwner records it.
     */
    public void windowActivated(WindowEvent wev) {
        setSize(savedSize);
        setLocation(savedLocation);
        invalidate();
        validate();
    }

    public void windowDeactivated(WindowEvent windowevent) {
    }

    public void windowClosed(WindowEvent windowevent) {
    }

    /**
     * Closing through the window frame counts as Close.
     */
    public void windowClosing(WindowEvent windowevent) {
        finish(false);
    }

    public void windowDeiconified(WindowEvent windowevent) {
    }

    public void windowIconified(WindowEvent windowevent) {
    }

    public void windowOpened(WindowEvent windowevent) {
    }

    /**
     * Turns a missing class into NoClassDefFoundError. Because that is an Error, the catch
     * (Exception) blocks in isApplicable do not catch it, and it propagates instead of marking the
     * candidate inapplicable.
     */
    public static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static  {
        // Fetched once when the class loads and shared by placeDialog and detachFromOwner.
        preferences = Preferences.getInstance();
        ruleClass = null;
        installPieceClass = null;
    }
}
