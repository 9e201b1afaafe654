package com.zerog.ia.api.pub;

import com.zerog.ia.installer.util.VariableManager;

/**
 * What a custom rule may ask of the running installer: the installer variables.
 */
public class RuleProxy {

    public RuleProxy() {
    }

    /**
     * The value of the variable as it was set, or null when it is not set. The name may be given
     * with or without its '$' signs.
     */
    public Object getVariable(String name) {
        return VariableManager.getInstance().getVariable(name);
    }

    /**
     * The text with every installer variable ($NAME$) replaced by its value.
     */
    public String substitute(String text) {
        return VariableManager.getInstance().substitute(text);
    }
}
