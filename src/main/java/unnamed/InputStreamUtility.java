/*
 * Reads an input stream to its end, either as raw bytes or as text. readBytes copies through a
 * static 8192-byte buffer that is created on first use and shared by all calls, and it locks on
 * that buffer so concurrent callers take turns. readString decodes with a reader, trying the
 * platform's file.encoding first and then a fixed list of charset names. It stops at the first
 * name whose whole read completes without an exception.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class InputStreamUtility {

    private static byte[] buffer = null;

    private static byte[] getBuffer() {
        if (buffer == null) {
            buffer = new byte[8192];
        }

        return buffer;
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        int position = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = getBuffer();

        synchronized (buffer) {
            // in.read returns -1 only at end of stream; a zero-byte read writes nothing and the
            // loop simply reads again.
            while (position != -1) {
                position = in.read(buffer);

                if (position != -1) {
                    out.write(buffer, 0, position);
                }
            }
        }

        byte[] retFile = out.toByteArray();
        out.close();
        return retFile;
    }

    public static String readString(InputStream in) throws IOException {
        String[] encoding;
        if (in == null) {
            System.err.println("InputStreamUtility: InputStream is null, returning");
            return null;
        }
        String systemEncoding = System.getProperty("file.encoding");
        BufferedReader cin = null;
        // A repeated name is just tried twice; for example, if file.encoding is UTF8, it appears
        // both first and second in the list.
        if (systemEncoding != null) {
            encoding = (new String[]{systemEncoding, "UTF8", "UTF-8", "ISO-8859-1", "US-ASCII"});
        } else {
            encoding = (new String[]{"UTF8", "UTF-8", "ISO-8859-1", "US-ASCII"});
        }
        StringBuffer buffer = null;
        for (int i = 0; i < encoding.length; i++) {
            // The StringBuffer is recreated on every attempt, so the returned text comes only from
            // the attempt that ended the loop, or from the last attempt if every name failed.
            buffer = new StringBuffer();
            int position = 0;
            char[] charBuffer = new char[8192];
            try {
                cin = new BufferedReader(new InputStreamReader(in, encoding[i]));
                while (position != -1) {
                    position = cin.read(charBuffer);
                    if (position != -1) {
                        buffer.append(charBuffer, 0, position);
                    }
                }
                // stop after the first encoding that reads successfully
                i = encoding.length;
            } catch (Exception e) {
                // A failure with one encoding is only logged, and the loop goes on to the next
                // name.
                System.err.println("InputStreamUtility: " + e.getMessage());
            } finally {
                cin.close();
            }
        }
        return buffer.toString();
    }
}
