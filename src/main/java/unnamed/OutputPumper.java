/*
 * Copies a stream to a print stream on its own thread, writing the prefix before each line and,
 * when record is set, also collecting the copied text in text. run reads 512-byte chunks until end
 * of stream, then prints the prefix with "done reading" if any chunk arrived.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

public class OutputPumper extends Thread {
    public InputStream input;
    public PrintStream output;
    public String prefix;
    /**
     * Empty at the start of run, decoded with the default charset, and only filled while record is
     * true.
     */
    public String text;
    public boolean record;

    public OutputPumper(InputStream stream, PrintStream printstream, String s, boolean flag) {
        text = "";
        record = false;
        input = stream;
        output = printstream;
        prefix = s;
        record = flag;
    }

    public void run() {
        text = "";
        byte abyte0[] = new byte[512];
        boolean flag = false;
        try {
            int i;
            while((i = input.read(abyte0)) != -1)  {
                // j marks where the unprinted part of this chunk begins; for a, CR, LF, b the
                // split falls at k=3, so the prefix plus a, CR, LF is printed and b goes to the
                // tail below.
                int j = 0;
                // echo each line ending in CR, LF or CRLF with the prefix in front
                for(int k = 0; k < i; k++)
                    if(prefix != null && (k > 1 && abyte0[k - 2] == 13 && abyte0[k - 1] == 10 || k > 0 && (abyte0[k - 1] == 10 || abyte0[k - 1] == 13 && abyte0[k] != 10))) {
                        output.print(prefix);
                        output.write(abyte0, j, k - j);
                        if(record)
                            text += new String(abyte0, j, k - j);
                        j = k;
                    }

                if(j < i) {
                    output.print(prefix);
                    output.write(abyte0, j, i - j);
                    if(record)
                        text += new String(abyte0, j, i - j);
                }
                flag = true;
            }
        }catch(IOException ioexception) {
            ioexception.printStackTrace();
        }
        if(flag)
            output.println((new StringBuffer()).append(prefix).append("done reading").toString());
    }
}
