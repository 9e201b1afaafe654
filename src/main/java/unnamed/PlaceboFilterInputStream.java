package unnamed;

import java.io.InputStream;

/**
 * The filter the web-install page uses where its template names one that cannot be made: it
 * passes the tagged text through unchanged. DirectReadStream under the page generator's name.
 */
public class PlaceboFilterInputStream extends DirectReadStream {
    public PlaceboFilterInputStream(InputStream in) {
        super(in);
    }
}
