package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Test;

/**
 * The web registration sweep: a queued registration is tried at once, refused (no registration
 * server), kept for a retry while under its try limit, and on a flush retried to the limit, logged
 * as failed and discarded; the licence state is not changed.
 */
public class WebRegSweeperTest {

    @Test(timeout = 60000)
    public void failedRegistrationIsRetriedThenLoggedAndDiscarded() throws Exception {
        File home = Files.createTempDirectory("webreg").toFile();
        System.setProperty("user.home", home.getPath());
        File logFile = new File(home, "registration.log");
        System.setProperty(RegistrationLog.FILE_PROPERTY, logFile.getPath());

        Hashtable fields = new Hashtable();
        fields.put("name", "Test User");
        fields.put("email", "user@example.com");
        PendingRegistration registration = new PendingRegistration("reg-1", fields);
        registration.queue();
        WebRegSweeper sweeper = WebRegSweeper.getInstance();
        assertEquals(1, WebRegStatus.getInstance().getPendingCount());
        sweeper.start();

        // the first sweep tries it at once; the stand-in server refuses
        long end = System.currentTimeMillis() + 20000;
        while (!WebRegStatus.getInstance().getMessages().toString().contains("processed reg-1: ERR")
                && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(WebRegStatus.getInstance().getMessages().toString().contains("processed reg-1: ERR"));
        // kept for a later try: still pending, nothing logged yet
        assertTrue(sweeper.pending.containsKey("reg-1"));
        assertFalse(logFile.exists());

        // a flush retries it until the limit, then it is logged as failed and discarded
        sweeper.flush();
        assertFalse(sweeper.pending.containsKey("reg-1"));
        assertEquals(0, WebRegStatus.getInstance().getPendingCount());
        assertEquals(0, WebRegStatus.getInstance().getRegisteredCount());
        BufferedReader in = new BufferedReader(new FileReader(logFile));
        String line = in.readLine();
        assertEquals(null, in.readLine());
        in.close();
        assertTrue(line, line.contains("\"reg\",\"reg-1\",\"DBFAIL\",\"attempts=" + PendingRegistration.MAX_ATTEMPTS + "\""));
        assertTrue(line, line.contains("no registration server"));
        assertTrue(line, line.contains("\"email=user@example.com\""));

        assertFalse(RegistrationStatus.isRegistered());
        sweeper.destroy();
        logFile.delete();
        home.delete();
    }
}
