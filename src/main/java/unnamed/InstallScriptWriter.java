package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Vector;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;
import com.zerog.ia.script.AbstractScriptObject;

/**
 * Writes an install script or designer project (.iap_xml): the root object and everything it
 * holds, as XML that InstallScriptReader reads back.
 * <p>
 * An object whose class has script properties (its BeanInfo's getScriptProperties(), else its
 * static getSerializableProperties(), along the class hierarchy) is an element named by its
 * class, with an id attribute and one child element per property holding the value. The first
 * time an object is met it is written in full; after that as &lt;ref id="..."/&gt;. A script
 * object's id is its reference ID. Other values are &lt;null/&gt;, &lt;string&gt;, &lt;boolean&gt;,
 * &lt;int&gt;, &lt;long&gt;, &lt;short&gt;, &lt;byte&gt;, &lt;char&gt; (the char code), &lt;float&gt;,
 * &lt;double&gt;, &lt;vector&gt;, &lt;hashtable&gt; of &lt;entry&gt; (key, value), &lt;array type="..."&gt;,
 * and, for any other serializable value, &lt;serialized&gt; with its Java serialization in base64.
 */
public class InstallScriptWriter {
    private final Writer out;
    private final IdentityHashMap ids = new IdentityHashMap();
    private final Hashtable usedIds = new Hashtable();
    private int nextId = 1;

    private InstallScriptWriter(Writer out) {
        this.out = out;
    }

    /**
     * Writes root and everything it holds to the stream as UTF-8 and flushes it; the stream is
     * left open.
     */
    public static void write(Object root, OutputStream stream) throws IOException {
        Writer w = new OutputStreamWriter(stream, "UTF-8");
        InstallScriptWriter writer = new InstallScriptWriter(w);
        w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        // the designer version that wrote the script: opening it in a later designer tells the user
        w.write("<" + InstallScriptReader.ROOT + " " + InstallScriptReader.VERSION_ATTR + "=\"" + InstallScriptReader.FORMAT_VERSION + "\" "
                + InstallScriptReader.SAVED_VERSION_ATTR + "=\"" + com.zerog.ia.installer.Installer.getVersionString() + "\">\n");
        writer.writeValue(root, 1);
        w.write("</" + InstallScriptReader.ROOT + ">\n");
        w.flush();
    }

    /** The objects that writing root writes as elements: root and the beans it holds. */
    public static java.util.Set beansOf(Object root) throws IOException {
        InstallScriptWriter writer = new InstallScriptWriter(new java.io.CharArrayWriter());
        writer.writeValue(root, 1);
        return writer.ids.keySet();
    }

    private void writeValue(Object value, int depth) throws IOException {
        indent(depth);
        if (value == null) {
            out.write("<null/>\n");
        } else if (value instanceof String) {
            writeString((String) value);
        } else if (value instanceof Boolean) {
            writeSimple("boolean", value.toString());
        } else if (value instanceof Integer) {
            writeSimple("int", value.toString());
        } else if (value instanceof Long) {
            writeSimple("long", value.toString());
        } else if (value instanceof Short) {
            writeSimple("short", value.toString());
        } else if (value instanceof Byte) {
            writeSimple("byte", value.toString());
        } else if (value instanceof Character) {
            writeSimple("char", Integer.toString(((Character) value).charValue()));
        } else if (value instanceof Float) {
            writeSimple("float", value.toString());
        } else if (value instanceof Double) {
            writeSimple("double", value.toString());
        } else if (ids.containsKey(value)) {
            out.write("<ref id=\"" + escape((String) ids.get(value)) + "\"/>\n");
        } else {
            String[] properties = SimpleScriptBeanInfo.getAllScriptProperties(value.getClass());
            if (properties != null) {
                writeBean(value, properties, depth);
            } else if (value instanceof Vector) {
                writeVector((Vector) value, depth);
            } else if (value instanceof Hashtable) {
                writeHashtable((Hashtable) value, depth);
            } else if (value.getClass().isArray()) {
                writeArray(value, depth);
            } else if (value instanceof Serializable) {
                writeSerialized(value);
            } else {
                throw new IOException("cannot write a value of class " + value.getClass().getName() + " to a script");
            }
        }
    }

    private void writeBean(Object bean, String[] properties, int depth) throws IOException {
        String id = null;
        if (bean instanceof AbstractScriptObject) {
            id = ((AbstractScriptObject) bean).getReferenceID();
        }
        while (id == null || usedIds.containsKey(id)) {
            id = "_" + (nextId++);
        }
        ids.put(bean, id);
        usedIds.put(id, id);

        String tag = InstallScriptReader.classToTag(bean.getClass().getName());
        out.write("<" + tag + " id=\"" + escape(id) + "\">\n");
        for (int i = 0; i < properties.length; i++) {
            Object propertyValue;
            try {
                propertyValue = SimpleScriptBeanInfo.getPropertyValue(bean, properties[i]);
            } catch (NoSuchMethodException e) {
                continue;
            } catch (Exception e) {
                throw new IOException("cannot read property " + properties[i] + " of " + bean.getClass().getName() + ": " + e);
            }
            if (propertyValue == null) {
                continue; // not written, so the reader leaves the property's default
            }
            indent(depth + 1);
            out.write("<" + properties[i] + ">\n");
            writeValue(propertyValue, depth + 2);
            indent(depth + 1);
            out.write("</" + properties[i] + ">\n");
        }
        indent(depth);
        out.write("</" + tag + ">\n");
    }

    private void writeVector(Vector v, int depth) throws IOException {
        out.write("<vector" + classAttribute(v, Vector.class) + ">\n");
        for (int i = 0; i < v.size(); i++) {
            writeValue(v.elementAt(i), depth + 1);
        }
        indent(depth);
        out.write("</vector>\n");
    }

    private void writeHashtable(Hashtable h, int depth) throws IOException {
        out.write("<hashtable" + classAttribute(h, Hashtable.class) + ">\n");
        for (Enumeration keys = h.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            indent(depth + 1);
            out.write("<entry>\n");
            writeValue(key, depth + 2);
            writeValue(h.get(key), depth + 2);
            indent(depth + 1);
            out.write("</entry>\n");
        }
        indent(depth);
        out.write("</hashtable>\n");
    }

    private void writeArray(Object array, int depth) throws IOException {
        out.write("<array type=\"" + escape(array.getClass().getComponentType().getName()) + "\">\n");
        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            writeValue(Array.get(array, i), depth + 1);
        }
        indent(depth);
        out.write("</array>\n");
    }

    private void writeSerialized(Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bytes);
        oos.writeObject(value);
        oos.close();
        writeSimple("serialized", Base64.getEncoder().encodeToString(bytes.toByteArray()));
    }

    /**
     * Strings keep every character: carriage returns are written as character references, and
     * a string holding characters that XML 1.0 cannot carry is written with escaped="true",
     * backslashes doubled and those characters as \\uXXXX.
     */
    private void writeString(String s) throws IOException {
        boolean plain = true;
        for (int i = 0; i < s.length() && plain; i++) {
            plain = isXmlChar(s, i);
        }
        if (plain) {
            writeSimple("string", escape(s));
            return;
        }
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                b.append("\\\\");
            } else if (!isXmlChar(s, i)) {
                String hex = Integer.toHexString(c);
                b.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    b.append('0');
                }
                b.append(hex);
            } else {
                b.append(c);
            }
        }
        out.write("<string escaped=\"true\">" + escape(b.toString()) + "</string>\n");
    }

    private static boolean isXmlChar(String s, int i) {
        char c = s.charAt(i);
        if (c == '\t' || c == '\n' || c == '\r') {
            return true;
        }
        if (c < 0x20 || c == 0xFFFE || c == 0xFFFF) {
            return false;
        }
        if (Character.isHighSurrogate(c)) {
            return i + 1 < s.length() && Character.isLowSurrogate(s.charAt(i + 1));
        }
        if (Character.isLowSurrogate(c)) {
            return i > 0 && Character.isHighSurrogate(s.charAt(i - 1));
        }
        return true;
    }

    private void writeSimple(String tag, String text) throws IOException {
        out.write("<" + tag + ">" + text + "</" + tag + ">\n");
    }

    private static String classAttribute(Object value, Class plainClass) {
        if (value.getClass() == plainClass) {
            return "";
        }
        return " class=\"" + escape(value.getClass().getName()) + "\"";
    }

    private void indent(int depth) throws IOException {
        for (int i = 0; i < depth; i++) {
            out.write("  ");
        }
    }

    private static String escape(String s) {
        StringBuffer b = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':
                    b.append("&amp;");
                    break;
                case '<':
                    b.append("&lt;");
                    break;
                case '>':
                    b.append("&gt;");
                    break;
                case '"':
                    b.append("&quot;");
                    break;
                case '\r':
                    b.append("&#13;");
                    break;
                default:
                    b.append(c);
            }
        }
        return b.toString();
    }
}
