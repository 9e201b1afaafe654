package unnamed;

import org.xml.sax.SAXException;

/** An element of an XML file that a reader cannot take. */
public class ElementParseException extends SAXException {

    public ElementParseException(String message) {
        super(message);
    }
}
