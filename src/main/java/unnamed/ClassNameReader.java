/*
 * Reads just enough of a class file to name the class it defines: header, constant pool, access
 * flags and the this_class index. UTF8 strings, and the indices held by Class and String entries,
 * are kept in an array indexed like the pool, and all other entries are read past. The name comes
 * back in the class file's internal slash form, such as pkg/Foo.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ClassNameReader {
    /**
     * This wraps the stream and is synchronized on the class; the parsing is done by the
     * DataInputStream form.
     */
    public synchronized static String readClassName(InputStream file) {
        return readClassName(new DataInputStream(file));

    }

    public static String readClassName(DataInputStream file) {
        int magic = 0;
        try {
            magic = file.readInt();
        } catch (IOException e2) {
            e2.printStackTrace();
        }

        int expected_magic = 0xcafebabe;

        // A wrong magic number, or a major version other than 45, ends with an Error rather than
        // an IOException.
        if (magic != expected_magic) {
            throw new Error("wrong magic: " + magic + ", expected " +
                    expected_magic);
        }

        int minor_version = 0;
        try {
            minor_version = file.readShort();
        } catch (IOException e2) {
            e2.printStackTrace();
        }

        int major_version = 0;
        try {
            major_version = file.readShort();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        int expected_version = 45;
        if (major_version != expected_version) {
            throw new Error("wrong version: " + major_version +
                    ", expected " + expected_version);
        }
        byte tags[] = null;
        try {
            // The stored count is one more than the number of entries, because slot 0 is unused;
            // that is why the loop starts at 1.
            tags = new byte[file.readShort()];
        } catch (IOException e) {
            e.printStackTrace();
        }
        Object olds[] = null;
        try {
            olds = new Object[tags.length];
            for (int ii = 1; ii < olds.length; ii++) {
                int oldi = ii;
                // Each tag fixes how many bytes follow, and every entry must be consumed exactly
                // or each later tag is read from the wrong place.
                switch (tags[ii] = file.readByte()) {
                    case 1: // CP_UTF8
                        olds[ii] = file.readUTF();
                        break;
                    case 5: // CP_LONG
                        olds[ii++] = null; // takes two constant pool slots
                        file.readLong();
                        break;
                    case 6: // CP_DOUBLE
                        olds[ii++] = null; // takes two constant pool slots
                        file.readDouble();
                        break;
                    case 3: // CP_INTEGER
                        olds[ii] = null;
                        file.readInt();
                        break;
                    case 4: // CP_FLOAT
                        olds[ii] = null;
                        file.readFloat();
                        break;
                    case 7: // CP_CLASS
                    case 8: // CP_STRING
                        // Class and String entries hold the pool index of their UTF8 text.
                        olds[ii] = new Integer(file.readShort());
                        break;
                    case 9: // CP_FIELD
                    case 10: // CP_METHOD
                    case 11: // CP_INTERFACEMETHOD
                        olds[ii] = null;
                        file.readShort();
                        file.readShort();
                        break;
                    case 12: // CP_NAMEANDTYPE
                        olds[ii] = null;
                        file.readShort();
                        file.readShort();
                        break;
                    default:
                        throw new Error("invalid constant type: " + tags[ii]);
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Example: with this_class 7, olds[7] holding 12 and olds[12] holding pkg/Foo, the method
        // returns pkg/Foo.
        try {
            file.skip(2); // skip the access flags
            int this_class = file.readShort(); // constant pool index of this class
            // get this_class name from olds[olds[this_class]]
            return (String) olds[((Number) olds[this_class]).intValue()];
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }


    }
}
