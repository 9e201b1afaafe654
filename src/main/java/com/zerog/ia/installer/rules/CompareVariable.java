package com.zerog.ia.installer.rules;

/**
 * Rule that compares two operands, each of which may hold installer variables ($NAME$), by one of
 * the operations the designer offers: "equals", "does not equal", "contains", "does not contain",
 * "begins with" and "ends with". The operation is matched ignoring case, and any other text is
 * taken as "ends with", as the designer's editor does. The comparison itself is case sensitive.
 */
public class CompareVariable extends OperandRule {
    private String operation = "equals";

    public CompareVariable() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"operation"};
    }

    public void setOperands(String operandOne, String operandTwo) {
        setOperandOne(operandOne);
        setOperandTwo(operandTwo);
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public boolean evaluateRule() {
        String one = substitute(operandOne);
        String two = substitute(operandTwo);
        String op = operation == null ? "" : operation;
        if (op.equalsIgnoreCase("does not contain")) {
            return one.indexOf(two) < 0;
        } else if (op.equalsIgnoreCase("does not equal")) {
            return !one.equals(two);
        } else if (op.equalsIgnoreCase("contains")) {
            return one.indexOf(two) >= 0;
        } else if (op.equalsIgnoreCase("equals")) {
            return one.equals(two);
        } else if (op.equalsIgnoreCase("begins with")) {
            return one.startsWith(two);
        }
        return one.endsWith(two);
    }
}
