package unnamed;

/**
 * The XML declaration written at the top of a document (see XmlElement.setHeader and
 * XmlWriter.write): its version and the encoding the document's bytes are written in.
 */
public class XmlDeclaration
{
	/** Version 1.0, UTF-8. */
	public static final XmlDeclaration DEFAULT = new XmlDeclaration("1.0", "UTF-8");

	private final String version;
	private final String encoding;

	public XmlDeclaration(String version, String encoding)
	{
		this.version = version;
		this.encoding = encoding;
	}

	public String getEncoding()
	{
		return encoding;
	}

	/** The declaration as written, e.g. {@code <?xml version="1.0" encoding="UTF-8"?>}. */
	public String toString()
	{
		return "<?xml version=\"" + version + "\" encoding=\"" + encoding + "\"?>";
	}
}
