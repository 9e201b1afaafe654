package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.MakeExecutable;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * The launcher editor's Find Main Classes (MainClassFinder): searches the project's files for
 * main classes, then lets the user pick one from those found; the pick becomes the main class of
 * the launcher edited (piece).
 */
public class ZeroGMainClassFinder extends MainClassFinder {
    /** The launcher whose main class is looked for. */
    public MakeExecutable piece;
    private final Frame owner;

    public ZeroGMainClassFinder(Installer installer, Frame frame) {
        super(installer, frame);
        this.owner = frame;
    }

    /** Shows the main classes found; the one the user picks (OK) becomes the launcher's main class. */
    public void showMainClasses() {
        Vector found = getMainClasses();
        if (found == null || piece == null) {
            return;
        }
        Object[] choices = new Object[found.size()];
        found.copyInto(choices);
        String current = piece.getMainClass();
        Object chosen = JOptionPane.showInputDialog(owner,
                LocalizedStrings.get("Designer.Customizer.AExecutableGeneral.chooseMainClass"),
                LocalizedStrings.get("Designer.Customizer.AExecutableGeneral.autoFindMainClasses"),
                JOptionPane.QUESTION_MESSAGE, null, choices, found.contains(current) ? current : choices[0]);
        if (chosen != null) {
            piece.setMainClass(chosen.toString());
            piece.setDirtyFlags();
        }
    }
}
