package unnamed;

import java.util.regex.Pattern;

/**
 * A compiled regular expression (ZeroGRegExp) under the name the find-file editor checks its
 * pattern with; one that does not compile is refused with ZeroGMalformedPatternException.
 */
public class ZeroGRegularExpression {
    /** The compiled expression. */
    public final Pattern pattern;

    public ZeroGRegularExpression(String expression) throws ZeroGMalformedPatternException {
        try {
            pattern = new ZeroGRegExp(expression).pattern;
        } catch (ZeroGRegExpException e) {
            throw new ZeroGMalformedPatternException(e.getMessage());
        }
    }
}
