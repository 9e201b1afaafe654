/*
 * Sets a single named install variable from a value held as any Object, substituting variables in
 * its text at run time; a blank name is reported as an error instead.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;

import unnamed.ActionRegistry;
import unnamed.ResourceStrings;

/**
 * Sets one install variable: its value, a literal or a text with variables in it, is substituted
 * when the action runs, so a variable may be set from its own old value.
 */
public class EditVariableTable extends AnyPhaseAction {
    public static final String ACTION_NAME = ResourceStrings.getString("Designer.Action.EditVariableTable.visualName");
    public static final String NO_NAME_SPECIFIED = ResourceStrings.getString("Designer.Action.EditVariableTable.noNameSpecified");

    private String name = "";
    /**
     * Any Object: installSelf uses its toString(), and treats null as "".
     */
    private Object value = "";

    public static String[] getSerializableProperties() {
        return new String[] {"name", "value"};
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getVisualNameSelf() {
        // A null or whitespace-only name shows NO_NAME_SPECIFIED after the action name.
        String n = name == null || name.trim().length() == 0 ? NO_NAME_SPECIFIED : name;
        return ACTION_NAME + ": " + n;
    }

    public IAStatus installSelf() {
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        if (name == null || name.trim().length() == 0) {
            status.addStatus(NO_NAME_SPECIFIED, IAStatus.ERROR);
            // Nothing is set for a blank name.
            return status;
        }
        String text = value == null ? "" : value.toString();
        // The name is trimmed here but not in getVisualNameSelf, so a name " PORT " sets PORT.
        InstallPiece.variableManager.setVariable(name.trim(), InstallPiece.variableManager.substitute(text));
        return status;
    }

    static {
        // Registered with ActionRegistry when the class loads, sharing the SetVariable icon with
        // EditMultipleVariables.
        ActionRegistry.registerAction(EditVariableTable.class, ACTION_NAME, "com/zerog/ia/designer/images/actions/SetVariable.png");
    }
}
