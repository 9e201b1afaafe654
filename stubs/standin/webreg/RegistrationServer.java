// Stands in for the web registration server that the designer's pending registrations are sent to
// (PendingRegistration.submit). That server can't be had here, so this plain stand-in refuses every
// registration as an unreachable server would: nothing is sent anywhere, and the designer's licence
// state is never touched.
package standin.webreg;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Hashtable;

public class RegistrationServer {
    /** Sends one registration; always fails, there being no server. */
    public static void send(String id, Hashtable fields) throws IOException {
        throw new ConnectException("no registration server: registration " + id + " was not sent");
    }
}
