package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.AAFrame;
import com.zerog.ia.installer.Main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Runs the installer's Main in this VM, as a user starts it, and plays the user: it waits for each
 * panel by its title and works the panel's own controls and the window's buttons, printing what it
 * sees. The steps come from the system property driver.steps, separated by ';', each
 * "title|command,command...":
 * <ul>
 * <li>shot:name saves a picture of the window under driver.shots;</li>
 * <li>next? prints whether Next is enabled;</li>
 * <li>click:text presses the button or choice with that text;</li>
 * <li>choose:text presses the image button beside the label with that text;</li>
 * <li>type:text puts the text into the panel's first text field;</li>
 * <li>typeN:text into its N-th text field (from 0);</li>
 * <li>text prints the text the panel shows;</li>
 * <li>steps prints the window's step labels, each with its state (0 current, 1 done, 2 to come);</li>
 * <li>pick:text prints the entries of the panel's first list ("LIST a | b | ") and selects the
 * entry with that text;</li>
 * <li>dialog:text waits for a dialog, prints its text and presses its button with that text;</li>
 * <li>wait:ms waits.</li>
 * </ul>
 * It also watches the window's progress bar: each value it moves to is printed as "BAR n", and
 * when it first passes 30 the window is saved as progress.png under driver.shots.
 */
public class GuiInstallDriver {

    public static void main(String[] args) throws Throwable {
        final String steps = System.getProperty("driver.steps");
        Thread driver = new Thread("driver") {
            public void run() {
                try {
                    String[] list = steps.split(";");
                    for (int i = 0; i < list.length; i++) {
                        step(list[i]);
                    }
                    System.out.println("DRIVER DONE");
                } catch (Throwable t) {
                    t.printStackTrace(System.out);
                    System.out.println("DRIVER FAILED " + t);
                    System.exit(3);
                }
            }
        };
        driver.setDaemon(true);
        driver.start();
        Main.main(args);
    }

    private static AAFrame frame;

    private static void step(String step) throws Exception {
        int bar = step.indexOf('|');
        String title = step.substring(0, bar);
        waitForPanel(title);
        System.out.println("PANEL " + title);
        String[] commands = step.substring(bar + 1).split(",");
        for (int i = 0; i < commands.length; i++) {
            command(commands[i]);
        }
    }

    private static void waitForPanel(final String title) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Frame[] frames = Frame.getFrames();
            for (int i = 0; i < frames.length; i++) {
                if (frames[i] instanceof AAFrame && frames[i].isShowing()) {
                    final AAFrame f = (AAFrame) frames[i];
                    final boolean[] found = new boolean[1];
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            found[0] = f.getCurrentPanel() != null && title.equals(f.getCurrentPanel().getTitle())
                                    && f.getCurrentPanel().isShowing();
                        }
                    });
                    if (found[0]) {
                        if (frame != f) {
                            watchProgress(f);
                        }
                        frame = f;
                        Thread.sleep(300);
                        return;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("no panel titled " + title);
    }

    private static void watchProgress(final AAFrame f) {
        final javax.swing.JProgressBar bar = (javax.swing.JProgressBar) f.getControls().getProgressBar();
        bar.addChangeListener(new javax.swing.event.ChangeListener() {
            private int last = -1;
            private boolean shot;

            public void stateChanged(javax.swing.event.ChangeEvent e) {
                int value = bar.getValue();
                if (value != last) {
                    last = value;
                    System.out.println("BAR " + value + " " + f.getCurrentPanel().getTitle());
                }
                if (!shot && value > 30 && value < 100) {
                    shot = true;
                    try {
                        shoot(f, "progress");
                    } catch (Exception ex) {
                        ex.printStackTrace(System.out);
                    }
                }
            }
        });
    }

    /** Saves a picture of the window as name.png under driver.shots. */
    private static void shoot(AAFrame f, String name) throws Exception {
        BufferedImage image = new BufferedImage(f.getWidth(), f.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        f.getRootPane().paint(g);
        g.dispose();
        ImageIO.write(image, "png", new File(System.getProperty("driver.shots"), name + ".png"));
    }

    private static void command(final String command) throws Exception {
        if (command.startsWith("wait:")) {
            Thread.sleep(Long.parseLong(command.substring(5)));
            return;
        }
        if (command.startsWith("dialog:")) {
            pressInDialog(command.substring(7));
            return;
        }
        if (command.startsWith("choose:")) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    Component label = findLabel(frame, command.substring(7));
                    AbstractButton b = label == null ? null : findButton(label.getParent(), "");
                    if (b == null) {
                        System.out.println("NO CHOICE " + command.substring(7));
                    } else {
                        b.doClick();
                    }
                }
            });
            Thread.sleep(300);
            return;
        }
        if (command.startsWith("click:")) {
            // pressed off the driver's thread's wait, since a press may open a modal dialog
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    AbstractButton b = findButton(frame, command.substring(6));
                    if (b == null) {
                        System.out.println("NO BUTTON " + command.substring(6));
                    } else {
                        b.doClick();
                    }
                }
            });
            Thread.sleep(300);
            return;
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    if (command.startsWith("shot:")) {
                        shoot(frame, command.substring(5));
                    } else if (command.equals("next?")) {
                        System.out.println("NEXT " + frame.getNavigationBar().getNextButton().isEnabled());
                    } else if (command.startsWith("type")) {
                        int colon = command.indexOf(':');
                        int n = colon > 4 ? Integer.parseInt(command.substring(4, colon)) : 0;
                        JTextField field = (JTextField) findTextField(frame.getCurrentPanel(), new int[] {n});
                        field.setText(command.substring(colon + 1));
                    } else if (command.startsWith("pick:")) {
                        javax.swing.JList list = findList(frame.getCurrentPanel());
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < list.getModel().getSize(); i++) {
                            sb.append(list.getModel().getElementAt(i)).append(" | ");
                        }
                        System.out.println("LIST " + sb.toString());
                        for (int i = 0; i < list.getModel().getSize(); i++) {
                            if (command.substring(5).equals(String.valueOf(list.getModel().getElementAt(i)))) {
                                list.setSelectedIndex(i);
                            }
                        }
                    } else if (command.equals("steps")) {
                        StringBuffer sb = new StringBuffer();
                        collectSteps(frame, sb);
                        System.out.println("STEPS " + sb.toString());
                    } else if (command.equals("text")) {
                        StringBuffer sb = new StringBuffer();
                        collectText(frame.getCurrentPanel(), sb);
                        System.out.println("TEXT " + sb.toString());
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /** Waits for a dialog, prints its text and presses its button with the text. */
    private static void pressInDialog(final String buttonText) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            final java.awt.Window[] windows = java.awt.Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                if (windows[i] instanceof java.awt.Dialog && windows[i].isShowing()) {
                    final java.awt.Window dialog = windows[i];
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            StringBuffer sb = new StringBuffer();
                            collectText(dialog, sb);
                            System.out.println("DIALOG " + sb.toString().replace('\n', ' '));
                            AbstractButton b = findButton(dialog, buttonText);
                            if (b == null) {
                                System.out.println("NO BUTTON " + buttonText);
                            } else {
                                b.doClick();
                            }
                        }
                    });
                    Thread.sleep(500);
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("no dialog");
    }

    private static AbstractButton findButton(Component c, String text) {
        return (AbstractButton) find(c, AbstractButton.class, text, new int[1]);
    }

    private static Component findLabel(Component c, String text) {
        return find(c, javax.swing.JLabel.class, text, new int[1]);
    }

    private static javax.swing.JList findList(Component c) {
        return (javax.swing.JList) find(c, javax.swing.JList.class, null, new int[1]);
    }

    private static Component findTextField(Component c, int[] n) {
        return find(c, JTextField.class, null, n);
    }

    /**
     * The n[0]-th (from 0) showing component of the type in c and below it, depth first, whose text
     * or name is the text (any text for null); null if none.
     */
    public static Component find(Component c, Class type, String text, int[] n) {
        if (type.isInstance(c) && c.isShowing() && (text == null || text.equals(textOf(c)) || text.equals(c.getName()))
                && n[0]-- == 0) {
            return c;
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                Component f = find(children[i], type, text, n);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The text a text component, label or button shows; null for other components. */
    public static String textOf(Component c) {
        if (c instanceof JTextComponent) {
            return ((JTextComponent) c).getText();
        } else if (c instanceof javax.swing.JLabel) {
            return ((javax.swing.JLabel) c).getText();
        } else if (c instanceof AbstractButton) {
            return ((AbstractButton) c).getText();
        }
        return null;
    }

    private static void collectSteps(Component c, StringBuffer sb) throws Exception {
        if (c instanceof unnamed.StatefulLabel) {
            java.lang.reflect.Field state = c.getClass().getDeclaredField("state");
            state.setAccessible(true);
            sb.append(textOf(c)).append('=').append(state.get(c)).append(" | ");
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                collectSteps(children[i], sb);
            }
        }
    }

    private static void collectText(Component c, StringBuffer sb) {
        if (!c.isShowing()) {
            return;
        }
        String text = textOf(c);
        if (text != null && text.length() > 0) {
            sb.append(text).append(" | ");
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                collectText(children[i], sb);
            }
        }
    }
}
