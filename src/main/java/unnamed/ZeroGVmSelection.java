package unnamed;

import com.zerog.ia.installer.util.magicfolders.JavaHomeMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * The VM the user has selected on the Java VM step: its home becomes $JAVA_HOME$ (magic folder
 * 996) at once, so the panels after it see the choice; choosing the default VM resets the folder.
 */
public class ZeroGVmSelection {
    private static ZeroGVmFile selected;

    public static void select(ZeroGVmFile vm) {
        selected = vm;
        ((JavaHomeMF) MagicFolder.get(996)).setPath(vm.getJavaHome().getPath());
    }

    /** The VM last selected, or null. */
    public static ZeroGVmFile getSelected() {
        return selected;
    }
}
