package com.zerog.ia.api.pub;

/**
 * Base of the rule classes that an installer's author writes against the public API and names in
 * a Custom Rule. At install time the rule is made through its no-argument constructor, handed a
 * proxy to the running installer, then asked whether it holds.
 */
public abstract class CustomCodeRule {
    /** The installer's services for this rule; set before evaluateRule is called. */
    protected RuleProxy ruleProxy;

    public CustomCodeRule() {
    }

    public void setRuleProxy(RuleProxy ruleProxy) {
        this.ruleProxy = ruleProxy;
    }

    /**
     * True when the piece the rule belongs to may be installed.
     */
    public abstract boolean evaluateRule();
}
