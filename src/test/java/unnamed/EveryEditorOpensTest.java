package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.beans.Beans;
import java.beans.Customizer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Every action and rule that the designer's choosers list opens its editor on a piece of a new
 * project, as the task panels show it: an editor that is missing or throws fails the test. The
 * designer finds its action and rule classes in the first class folder that holds their package,
 * so the check runs in a VM of its own with the program's classes first. Runs under Xvfb.
 */
public class EveryEditorOpensTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void theEditorOfEveryListedActionAndRuleOpensOnItsPiece() throws Exception {
        String classes = new File(DesignerUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        ProcessBuilder builder = new ProcessBuilder(new String[] {
            new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + home.getRoot(),
            "-cp", classes + File.pathSeparator + System.getProperty("java.class.path"), getClass().getName()});
        builder.redirectErrorStream(true);
        Process process = builder.start();
        InputStream in = process.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        String output = bytes.toString("UTF-8");
        assertEquals(output, 0, process.waitFor());
        assertTrue(output, output.contains("NO EDITOR FAILED"));
    }

    /** Whether the action chooser lists the class: it can be shown, and the palette names it. */
    private static boolean listed(Class kind) throws Exception {
        return Boolean.TRUE.equals(kind.getMethod("canBeDisplayed", new Class[0]).invoke(null, new Object[0]))
            && ActionRegistry.getVisualName(kind) != null;
    }

    /** Opens the editor of each listed class; prints "FAILED" lines, and "NO EDITOR FAILED" when none failed. */
    public static void main(String[] args) throws Exception {
        Beans.setDesignTime(true);
        final DesignerClassProvider provider = DesignerClassProvider.getInstance();
        provider.loadAll();
        final Installer installer = DesignerUtil.installerNewInstaller(new File(System.getProperty("user.home"), "New.iap_xml"), "New");
        final Vector classes = new Vector(provider.actionClasses);
        classes.addAll(provider.ruleClasses);
        final StringBuffer failed = new StringBuffer();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame frame = new JFrame("editors");
                frame.setSize(800, 600);
                frame.setVisible(true);
                for (int i = 0; i < classes.size(); i++) {
                    Class kind = (Class) classes.elementAt(i);
                    try {
                        if (provider.actionClasses.contains(kind) && !listed(kind)) {
                            continue;
                        }
                        InstallPiece piece = (InstallPiece) kind.newInstance();
                        piece.setInstaller(installer);
                        Customizer editor = provider.getCustomizer(frame.getContentPane(), kind);
                        if (editor == null) {
                            failed.append("FAILED ").append(kind.getName()).append(": no editor\n");
                            continue;
                        }
                        editor.setObject(piece);
                        frame.getContentPane().removeAll();
                        frame.getContentPane().add((Component) editor);
                        frame.validate();
                        frame.getContentPane().paint(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB).getGraphics());
                    } catch (Throwable t) {
                        failed.append("FAILED ").append(kind.getName()).append(": ").append(t).append('\n');
                    }
                }
                frame.dispose();
            }
        });
        System.out.println(classes.size() < 80 ? "FAILED only " + classes.size() + " classes listed" : failed.length() == 0 ? "NO EDITOR FAILED" : failed.toString());
        System.exit(0);
    }
}
