package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;

/**
 * Rule that compares two operands, each of which may hold installer variables ($NAME$), by one of
 * the operations the designer offers: "equals", "does not equal", "contains", "does not contain",
 * "begins with" and "ends with". The operation is matched ignoring case, and any other text is
 * taken as "ends with", as the designer's editor does. The comparison itself is case sensitive.
 */
public class CompareVariable extends Rule {
    private String operandOne;
    private String operandTwo;
    private String operation = "equals";

    public CompareVariable() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"operandOne", "operandTwo", "operation"};
    }

    public String getOperandOne() {
        return operandOne;
    }

    public void setOperandOne(String operandOne) {
        this.operandOne = operandOne;
    }

    public String getOperandTwo() {
        return operandTwo;
    }

    public void setOperandTwo(String operandTwo) {
        this.operandTwo = operandTwo;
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

    /**
     * The operand with its variables substituted; no operand is the empty text.
     */
    static String substitute(String operand) {
        if (operand == null) {
            return "";
        }
        return InstallPiece.variableManager.substitute(operand);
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
