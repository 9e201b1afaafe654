/*
 * Before each test it sets the requested mode to 4 (the mode that InstallerModeControllerTest
 * shows silent maps to) and dates a target file at TARGET_TIME. It then builds TargetCheck objects
 * for the kinds 1 to 6 with a source time in checkTime that is equal to the target's, or 1000 ms
 * either side of it. The boolean from evaluate tells whether the file would be installed, so a
 * kind that would ask ends as false under this mode.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The overwrite rule: what each kind of TargetCheck does with a file at the target, in a silent install. */
public class TargetCheckTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The value is a whole number of seconds, so file systems that keep only seconds still store
     * the exact value, and the ±1000 ms sources stay strictly newer or older.
     */
    private static final long TARGET_TIME = 1000000000000L;
    private File target;

    @Before
    public void silentInstallWithATarget() throws Exception {
        InstallerModeController.setRequestedMode(4);
        target = temp.newFile("target.txt");
        target.setLastModified(TARGET_TIME);
    }

    /**
     * The source time goes in checkTime after construction and before evaluate, which is the order
     * evaluate reads it in.
     */
    private boolean installs(int kind, long sourceTime) {
        TargetCheck check = new TargetCheck(target.getPath(), kind);
        check.checkTime = sourceTime;
        return check.evaluate();
    }

    @Test
    public void aMissingTargetIsAlwaysInstalled() {
        // The path under the temporary root is never created, so every kind from 1 to 6 sees a
        // missing target.
        for (int kind = 1; kind <= 6; kind++) {
            TargetCheck check = new TargetCheck(new File(temp.getRoot(), "missing").getPath(), kind);
            check.checkTime = TARGET_TIME;
            assertTrue("kind " + kind, check.evaluate());
        }
    }

    @Test
    public void kindOneAlwaysOverwritesAndKindTwoNever() {
        assertTrue(installs(1, TARGET_TIME - 1000));
        assertFalse(installs(2, TARGET_TIME + 1000));
        // The message is built from the path alone; evaluate is not called first.
        assertEquals("Target check failed. File existed at target: " + target.getPath(),
            new TargetCheck(target.getPath(), 2).getFailureMessage());
    }

    @Test
    public void kindThreeOverwritesOnlyAnOlderOrEqualTarget() {
        assertTrue(installs(3, TARGET_TIME + 1000));
        // Equal times count as overwrite for kind 3: the source is not older than the target.
        assertTrue(installs(3, TARGET_TIME));
        assertFalse(installs(3, TARGET_TIME - 1000));
    }

    @Test
    public void kindFourOverwritesAnOlderTargetAndAsksForANewerOneWhichASilentInstallKeeps() {
        assertTrue(installs(4, TARGET_TIME + 1000));
        assertFalse(installs(4, TARGET_TIME - 1000));
    }

    @Test
    public void kindFiveAsksForAnOlderTargetAndKeepsANewerOne() {
        assertFalse(installs(5, TARGET_TIME + 1000));
        assertFalse(installs(5, TARGET_TIME - 1000));
    }

    @Test
    public void kindSixAlwaysAsks() {
        assertFalse(installs(6, TARGET_TIME + 1000));
    }

    @Test
    public void aTimeCheckWithoutASourceTimeInstallsAndAnOverrideTimeWins() {
        // checkTime is left unset here, and kind 3 still installs.
        TargetCheck unset = new TargetCheck(target.getPath(), 3);
        assertTrue(unset.evaluate());
        TargetCheck overridden = new TargetCheck(target.getPath(), 3);
        overridden.checkTime = TARGET_TIME + 1000;
        // The override wins over checkTime: a source at TARGET_TIME - 1000 is older than the
        // target, so kind 3 keeps it.
        overridden.sourceTimeOverride = TARGET_TIME - 1000;
        assertFalse(overridden.evaluate());
    }

    /**
     * Kind 7 is past the six kinds; the exception may come from the constructor or from evaluate,
     * since installs calls both.
     */
    @Test(expected = RuntimeException.class)
    public void anUnknownKindIsAnError() {
        installs(7, TARGET_TIME);
    }
}
