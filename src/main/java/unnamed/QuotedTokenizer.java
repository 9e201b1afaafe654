/*
 * Splits characters from a Reader into words separated by spaces, keeping double-quoted runs as
 * one token and honouring backslash escapes. Each nextToken call reads until a token is complete
 * and sets tokenType to describe how it ended. The quoting state carries over between calls.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

public class QuotedTokenizer {
    private Reader reader;
    private char quoteChar = '\"';
    private char delimiterChar = ' ';
    /**
     * When false, spaces never split tokens and only quotes end them.
     */
    public boolean spaceDelimits = true;
    public int tokenType = -1;
    private boolean atEnd = false;
    /**
     * Kept across calls: an opening quote that ends a pending word leaves this true, so the next
     * call starts inside the quotes.
     */
    private boolean inQuotes = false;

    public QuotedTokenizer(Reader reader) {
        this.reader = reader;
    }

    /*
     * Token types: -1 no more input, -10 plain word, -11 word closed by a quote,
     * -12 input ended inside quotes.
     */
    public String nextToken() {
        StringBuffer stringBuffer = new StringBuffer();
        boolean escaped = false;
        if (this.atEnd) {
            this.tokenType = -1;
            return null;
        }
        try {
            while (true) {
                int read = this.reader.read();
                if (read != -1) {
                    // backslash escapes the next character
                    if (read == 92) {
                        if (!escaped) {
                            escaped = true;
                        } else {
                            // Two backslashes in a row yield one literal backslash.
                            stringBuffer.append("\\");
                            escaped = false;
                        }
                    } else if (read == this.quoteChar) {
                        if (!escaped) {
                            if (!this.inQuotes) {
                                this.inQuotes = true;
                                // Example: input ab"c d" returns "ab" with -10, then "c d" with
                                // -11; an empty "" returns "" with -11.
                                if (stringBuffer.length() > 0) {
                                    this.tokenType = -10;
                                    return stringBuffer.toString();
                                }
                            } else {
                                this.tokenType = -11;
                                this.inQuotes = false;
                                return stringBuffer.toString();
                            }
                        } else {
                            stringBuffer.append("\"");
                            escaped = false;
                        }
                    } else if (this.spaceDelimits && read == this.delimiterChar && !this.inQuotes) {
                        // An escaped space outside quotes still splits but keeps the backslash: a\
                        // b gives "a\" then "b".
                        if (escaped) {
                            stringBuffer.append("\\");
                            escaped = false;
                        }
                        if (stringBuffer.length() > 0) {
                            this.tokenType = -10;
                            return stringBuffer.toString();
                        }
                    } else {
                        // A backslash before any other character is kept, so \n stays two
                        // characters.
                        if (escaped) {
                            stringBuffer.append("\\");
                            escaped = false;
                        }
                        stringBuffer.append(String.valueOf((char) read));
                    }
                } else {
                    break;
                }
            }
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        // End of input and a read failure both finish the stream; later calls return null with -1.
        this.atEnd = true;
        if (this.inQuotes) {
            this.tokenType = -12;
        } else {
            this.tokenType = -10;
        }
        // With nothing pending, such as input ending in a space, the result is null although
        // tokenType is -10 or -12.
        if (stringBuffer.length() > 0) {
            return stringBuffer.toString();
        }
        return null;
    }
}
