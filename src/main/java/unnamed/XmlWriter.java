package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Writes an XmlElement tree as indented XML text, one element or text line per line. Names are
 * written with spaces turned into underscores, so that they are valid XML names.
 */
public class XmlWriter {
    private static final String INDENT = "    ";

    /** Adds the element's lines, not indented, to lines. */
    public static void collectLines(XmlElement element, Vector lines) {
        collectLines(element, lines, 0);
    }

    private static void collectLines(XmlElement element, Vector lines, int depth) {
        if (element == null) {
            return;
        }
        StringBuffer indent = new StringBuffer();
        for (int i = 0; i < depth; i++) {
            indent.append(INDENT);
        }
        String name = xmlName(element.getName());
        StringBuffer start = new StringBuffer(indent.toString()).append('<').append(name);
        Enumeration names = element.getAttributeNames();
        while (names.hasMoreElements()) {
            String attribute = (String) names.nextElement();
            start.append(' ').append(xmlName(attribute)).append("=\"")
                    .append(escape(element.getAttribute(attribute))).append('"');
        }
        Vector children = element.getChildren();
        String text = element.getText();
        if (children.isEmpty()) {
            if (text == null) {
                lines.addElement(start.append("/>").toString());
            } else {
                lines.addElement(start.append('>').append(escape(text)).append("</").append(name).append('>').toString());
            }
            return;
        }
        lines.addElement(start.append('>').toString());
        if (text != null) {
            lines.addElement(indent + INDENT + escape(text));
        }
        Enumeration e = children.elements();
        while (e.hasMoreElements()) {
            collectLines((XmlElement) e.nextElement(), lines, depth + 1);
        }
        lines.addElement(indent + "</" + name + ">");
    }

    /** Writes the XML declaration and the element as a whole document. */
    public static void writeDocument(XmlElement element, RandomAccessFile file) {
        try {
            file.writeBytes("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + System.getProperty("line.separator"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        writeElement(element, file, 0);
    }

    /**
     * Writes the element as a whole document to the stream: its XML declaration (setHeader) and
     * document type (setDocType) when set, then the element, in the declaration's encoding (UTF-8
     * when none). The stream is flushed, not closed. A null stream has nowhere to write to and
     * writes nothing.
     */
    public static void write(XmlElement element, OutputStream out) {
        if (out == null || element == null) {
            return;
        }
        XmlDeclaration header = element.getHeader();
        String encoding = header == null ? "UTF-8" : header.getEncoding();
        String separator = System.getProperty("line.separator");
        Vector lines = new Vector();
        if (header != null) {
            lines.addElement(header.toString());
        }
        if (element.getDocType() != null) {
            lines.addElement(element.getDocType());
        }
        collectLines(element, lines, 0);
        try {
            for (int i = 0; i < lines.size(); i++) {
                out.write((lines.elementAt(i) + separator).getBytes(encoding));
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes the element indented by depth levels. */
    public static void writeElement(XmlElement element, RandomAccessFile file, int depth) {
        Vector lines = new Vector();
        collectLines(element, lines, depth);
        String separator = System.getProperty("line.separator");
        try {
            for (int i = 0; i < lines.size(); i++) {
                file.write((lines.elementAt(i) + separator).getBytes("UTF-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String xmlName(String name) {
        return name == null ? "" : name.trim().replace(' ', '_');
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
