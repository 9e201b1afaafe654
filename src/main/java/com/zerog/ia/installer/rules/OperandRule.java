package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;

/**
 * A rule that compares two operands, each of which may hold installer variables ($NAME$): the
 * common part of the variable and regular-expression comparisons.
 */
public abstract class OperandRule extends Rule {
    protected String operandOne;
    protected String operandTwo;

    public OperandRule() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"operandOne", "operandTwo"};
    }

    /** The text compared. */
    public String getOperandOne() {
        return operandOne;
    }

    public void setOperandOne(String operandOne) {
        this.operandOne = operandOne;
    }

    /** What it is compared with. */
    public String getOperandTwo() {
        return operandTwo;
    }

    public void setOperandTwo(String operandTwo) {
        this.operandTwo = operandTwo;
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
}
