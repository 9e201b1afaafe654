package unnamed;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A compiled regular expression, in the syntax the Compare Regular Expression rule matches with
 * at install time (java.util.regex); an expression that does not compile is refused with
 * ZeroGRegExpException.
 */
public class ZeroGRegExp {
    /** The compiled expression. */
    public final Pattern pattern;

    public ZeroGRegExp(String expression) throws ZeroGRegExpException {
        try {
            pattern = Pattern.compile(expression == null ? "" : expression);
        } catch (PatternSyntaxException e) {
            throw new ZeroGRegExpException(e.getMessage());
        }
    }
}
