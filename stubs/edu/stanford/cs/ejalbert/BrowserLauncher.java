// Stands in for edu.stanford.cs.ejalbert.BrowserLauncher, the outside library that opens a URL in
// the user's default browser; this replacement opens it through the JDK's java.awt.Desktop.
package edu.stanford.cs.ejalbert;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class BrowserLauncher {
    /** Opens the URL in the desktop's default browser; where there is none, throws IOException. */
    public static void openURL(String url) throws IOException {
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            throw new IOException("No desktop browser to open " + url);
        }
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (URISyntaxException e) {
            throw new IOException("Not a URL: " + url);
        }
    }
}
