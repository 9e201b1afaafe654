package com.zerog.ia.installer.rules;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Rule that holds when an operand, which may hold installer variables, matches a regular
 * expression (positive) or does not match it. The expression matches when it is found anywhere in
 * the operand; anchor it with ^ and $ to match the whole text. An expression that cannot be
 * compiled makes the rule fail either way.
 */
public class CompareRegExpression extends OperandRule {
    private boolean positive = true;

    public CompareRegExpression() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"positive"};
    }

    /** True for "matches", false for "does not match". */
    public boolean getPositive() {
        return positive;
    }

    public void setPositive(boolean positive) {
        this.positive = positive;
    }

    public boolean evaluateRule() {
        String text = substitute(operandOne);
        Pattern pattern;
        try {
            pattern = Pattern.compile(operandTwo == null ? "" : operandTwo);
        } catch (PatternSyntaxException e) {
            System.err.println("CompareRegExpression: invalid regular expression: " + e.getMessage());
            return false;
        }
        boolean found = pattern.matcher(text).find();
        return positive ? found : !found;
    }
}
