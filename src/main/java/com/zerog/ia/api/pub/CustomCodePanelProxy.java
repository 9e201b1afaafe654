package com.zerog.ia.api.pub;

import com.zerog.ia.installer.util.VariableManager;

/**
 * What an install panel is handed when it is set up: access to the installer's variables.
 */
public class CustomCodePanelProxy {

    public void setVariable(String name, Object value) {
        VariableManager.getInstance().setVariable(name, value);
    }

    public Object getVariable(String name) {
        return VariableManager.getInstance().getVariable(name);
    }

    public String substitute(String text) {
        return VariableManager.getInstance().substitute(text);
    }
}
