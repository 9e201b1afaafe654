package unnamed;

import com.zerog.ia.installer.installpanels.GuiInstallDriver;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.text.JTextComponent;

/**
 * Starts the designer as a user does (DesignerUtil.main with the arguments) and plays the user on
 * its windows, printing what it sees. The steps come from the system property driver.steps,
 * separated by ';':
 * <ul>
 * <li>window:text waits for a showing window whose title holds the text, whose name is the text
 * or whose class has that name, prints "WINDOW class | title" and makes it the current window;</li>
 * <li>click:text presses the button in the current window whose text, name or tool tip is the text;</li>
 * <li>press:name moves the mouse into the component with that name and presses and releases it
 * there (for the task buttons, which are pressed by the mouse alone);</li>
 * <li>menu:name presses the menu item of the current frame with that name;</li>
 * <li>close closes the current window as its close box does;</li>
 * <li>tab:title selects the tab of that title (spaces around it aside);</li>
 * <li>type:name=text replaces, as the user does, the text of the text component with that name or
 * text (with no name, of the first one; with #n, of the n-th one from 0);</li>
 * <li>pick:text selects the first item shown as the text in a list, tree or combo box;</li>
 * <li>drag:a=b drags the tree's node a onto its node b, as the mouse does: the tree hands a to its
 * drop listener with a point on b;</li>
 * <li>text prints "TEXT " and the texts the current window shows, items of lists and trees too;</li>
 * <li>selected prints "SELECTED " and the texts of the selected check boxes and radio buttons;</li>
 * <li>names:prefix prints "NAMES " and the names of the showing components starting with it;</li>
 * <li>shot:name saves a picture of the current window under driver.shots;</li>
 * <li>wait:ms waits;</li>
 * <li>until:text waits, up to two minutes, until the current window shows the text.</li>
 * </ul>
 * After the last step it prints "DRIVER DONE" and waits five seconds for the program to end by
 * itself; a program still running then is ended with status 4.
 */
public class DesignerDriver {
    private static Window current;

    public static void main(String[] args) throws Throwable {
        final String steps = System.getProperty("driver.steps");
        Thread driver = new Thread("driver") {
            public void run() {
                try {
                    String[] list = steps.split(";");
                    for (int i = 0; i < list.length; i++) {
                        command(list[i]);
                    }
                    System.out.println("DRIVER DONE");
                    Thread.sleep(5000);
                    System.out.println("STILL RUNNING");
                    System.exit(4);
                } catch (Throwable t) {
                    t.printStackTrace(System.out);
                    System.out.println("DRIVER FAILED " + t);
                    System.exit(3);
                }
            }
        };
        driver.setDaemon(true);
        driver.start();
        DesignerUtil.main(args);
    }

    private static void command(final String command) throws Exception {
        if (command.startsWith("wait:")) {
            Thread.sleep(Long.parseLong(command.substring(5)));
        } else if (command.startsWith("until:")) {
            for (int i = 0; i < 240; i++) {
                final StringBuffer sb = new StringBuffer();
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        collect(current, sb, null, false);
                    }
                });
                if (sb.indexOf(command.substring(6)) >= 0) {
                    System.out.println("SHOWN " + command.substring(6));
                    return;
                }
                Thread.sleep(500);
            }
            System.out.println("NOT SHOWN " + command.substring(6));
        } else if (command.startsWith("window:")) {
            current = waitForWindow(command.substring(7));
            System.out.println("WINDOW " + current.getClass().getName() + " | " + titleOf(current));
            Thread.sleep(500);
        } else {
            // run on the event thread, but without waiting: a press may open a modal dialog
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        onEventThread(command);
                    } catch (Exception e) {
                        e.printStackTrace(System.out);
                    }
                }
            });
            Thread.sleep(800);
        }
    }

    private static void onEventThread(String command) throws Exception {
        int colon = command.indexOf(':');
        String arg = colon < 0 ? "" : command.substring(colon + 1);
        if (command.startsWith("click:")) {
            AbstractButton b = (AbstractButton) find(current, AbstractButton.class, arg);
            if (b == null) {
                b = withToolTip(current, arg);
            }
            if (b == null) {
                System.out.println("NO BUTTON " + arg);
            } else {
                b.doClick();
            }
        } else if (command.startsWith("press:")) {
            Component c = find(current, Component.class, arg);
            int[] ids = new int[] {MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED};
            for (int i = 0; i < ids.length; i++) {
                c.dispatchEvent(new MouseEvent(c, ids[i], System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            }
        } else if (command.startsWith("menu:")) {
            JMenuItem item = findMenuItem(((JFrame) current).getJMenuBar(), arg);
            if (item == null) {
                System.out.println("NO MENU " + arg);
            } else {
                item.doClick();
            }
        } else if (command.equals("close")) {
            current.dispatchEvent(new WindowEvent(current, WindowEvent.WINDOW_CLOSING));
        } else if (command.startsWith("tab:")) {
            JTabbedPane tabs = (JTabbedPane) find(current, JTabbedPane.class, null);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (tabs.getTitleAt(i).trim().equals(arg)) {
                    tabs.setSelectedIndex(i);
                }
            }
        } else if (command.startsWith("type:")) {
            int eq = arg.indexOf('=');
            String name = arg.substring(0, eq);
            int[] n = new int[] {name.startsWith("#") ? Integer.parseInt(name.substring(1)) : 0};
            JTextComponent field = (JTextComponent) GuiInstallDriver.find(current, JTextComponent.class, name.length() == 0 || name.startsWith("#") ? null : name, n);
            field.selectAll();
            field.replaceSelection(arg.substring(eq + 1));
        } else if (command.startsWith("pick:")) {
            if (!pick(current, arg)) {
                System.out.println("NO ITEM " + arg);
            }
        } else if (command.startsWith("drag:")) {
            String[] ends = arg.split("=");
            JTree tree = (JTree) find(current, DesignerTree.class, null);
            pick(tree, ends[0]);
            Clipboard dragged = new Clipboard("drag");
            tree.getTransferHandler().exportToClipboard(tree, dragged, TransferHandler.MOVE);
            pick(tree, ends[1]);
            Rectangle onto = tree.getPathBounds(tree.getSelectionPath());
            Field listener = DesignerTree.class.getDeclaredField("dropListener");
            listener.setAccessible(true);
            System.out.println("DROPPED " + ((TreeDropListener) listener.get(tree)).drop(new Point(onto.x + 2, onto.y + onto.height / 2), dragged.getContents(null)));
        } else if (command.equals("text")) {
            StringBuffer sb = new StringBuffer();
            collect(current, sb, null, false);
            System.out.println("TEXT " + sb.toString().replace('\n', ' '));
        } else if (command.equals("selected")) {
            StringBuffer sb = new StringBuffer();
            collect(current, sb, null, true);
            System.out.println("SELECTED " + sb.toString());
        } else if (command.startsWith("names:")) {
            StringBuffer sb = new StringBuffer();
            collect(current, sb, arg, false);
            System.out.println("NAMES " + sb.toString());
        } else if (command.startsWith("shot:")) {
            BufferedImage image = new BufferedImage(current.getWidth(), current.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            current.paint(g);
            g.dispose();
            ImageIO.write(image, "png", new File(System.getProperty("driver.shots"), arg + ".png"));
        }
    }

    /** Selects the first item shown as the text in a list, tree or combo box in c and below it. */
    private static boolean pick(Component c, String text) {
        if (!c.isShowing()) {
            return false;
        }
        if (c instanceof JList) {
            JList list = (JList) c;
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if (text.equals(shown(list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false), list.getModel().getElementAt(i)))) {
                    list.setSelectedIndex(i);
                    return true;
                }
            }
        } else if (c instanceof JTree) {
            JTree tree = (JTree) c;
            for (int i = 0; i < tree.getRowCount(); i++) {
                Object node = tree.getPathForRow(i).getLastPathComponent();
                if (text.equals(shown(tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, false, i, false), node))) {
                    tree.setSelectionRow(i);
                    return true;
                }
            }
        } else if (c instanceof JComboBox) {
            JComboBox box = (JComboBox) c;
            for (int i = 0; i < box.getItemCount(); i++) {
                if (text.equals(String.valueOf(box.getItemAt(i)))) {
                    box.setSelectedIndex(i);
                    return true;
                }
            }
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                if (pick(children[i], text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first showing button in c and below it whose tool tip is the text. */
    private static AbstractButton withToolTip(Component c, String tip) {
        if (c instanceof AbstractButton && c.isShowing() && tip.equals(((AbstractButton) c).getToolTipText())) {
            return (AbstractButton) c;
        }
        Component[] children = c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (int i = 0; i < children.length; i++) {
            AbstractButton b = withToolTip(children[i], tip);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    private static String shown(Component rendered, Object value) {
        return rendered instanceof JLabel ? ((JLabel) rendered).getText() : String.valueOf(value);
    }

    private static Window waitForWindow(String text) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Window[] windows = Window.getWindows();
            for (int i = windows.length - 1; i >= 0; i--) {
                if (windows[i].isShowing()
                        && (text.equals(windows[i].getName()) || text.equals(windows[i].getClass().getName())
                            || titleOf(windows[i]).indexOf(text) >= 0)) {
                    return windows[i];
                }
            }
            Thread.sleep(100);
        }
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            System.out.println("SHOWING " + windows[i].isShowing() + " " + windows[i].getClass().getName() + " | " + titleOf(windows[i]));
        }
        throw new IllegalStateException("no window " + text);
    }

    private static String titleOf(Window w) {
        String title = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
        return title == null ? "" : title;
    }

    private static JMenuItem findMenuItem(JMenuBar bar, String name) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++) {
                if (menu.getItem(j) != null && name.equals(menu.getItem(j).getName())) {
                    return menu.getItem(j);
                }
            }
        }
        return null;
    }

    /** The first showing component of the type in c and below it whose text or name is the text (any for null). */
    private static Component find(Component c, Class type, String text) {
        return GuiInstallDriver.find(c, type, text, new int[1]);
    }

    /**
     * Appends the texts (or, with a prefix, the names starting with it) of the showing components;
     * with selected, only of the selected toggle buttons.
     */
    private static void collect(Component c, StringBuffer sb, String prefix, boolean selected) {
        if (!c.isShowing()) {
            return;
        }
        String s = prefix == null ? GuiInstallDriver.textOf(c) : c.getName() != null && c.getName().startsWith(prefix) ? c.getName() : null;
        if (selected && !(c instanceof JToggleButton && ((JToggleButton) c).isSelected())) {
            s = null;
        }
        if (s != null && s.length() > 0) {
            sb.append(s).append(" | ");
        }
        if (prefix == null && !selected && c instanceof JList) {
            JList list = (JList) c;
            for (int i = 0; i < list.getModel().getSize(); i++) {
                sb.append(shown(list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false), list.getModel().getElementAt(i))).append(" | ");
            }
        } else if (prefix == null && !selected && c instanceof JTree) {
            JTree tree = (JTree) c;
            for (int i = 0; i < tree.getRowCount(); i++) {
                Object node = tree.getPathForRow(i).getLastPathComponent();
                sb.append(shown(tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, false, i, false), node)).append(" | ");
            }
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                collect(children[i], sb, prefix, selected);
            }
        }
    }
}
