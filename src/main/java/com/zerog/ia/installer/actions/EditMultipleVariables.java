/*
 * Holds an ordered Vector of name and value pairs and, when run, sets each pair as an install
 * variable after substituting variables in its value; the comment only changes the name shown for
 * the action.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.PropertyData;

import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.ResourceStrings;

/**
 * Sets several install variables, one for each name and value pair, in order: a value may use a
 * variable set by an earlier pair.
 */
public class EditMultipleVariables extends AnyPhaseAction {
    public static final String ACTION_NAME = ResourceStrings.getString("Designer.Action.EditMultipleVariables.visualName");
    public static final String DEFAULT_COMMENT = ResourceStrings.getString("Designer.Customizer.AEditMultipleVariables.noCommentSpecified");
    public static final String defaultComment = DEFAULT_COMMENT;

    private String comment = "";
    /**
     * Elements must be PropertyData, since installSelf casts each one.
     */
    private Vector variables = new Vector();

    public static String[] getSerializableProperties() {
        return new String[] {"comment", "variables"};
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Vector getVariables() {
        return variables;
    }

    public void setVariables(Vector variables) {
        // A null Vector is replaced by an empty one, so installSelf's loop never reads a null
        // list.
        this.variables = variables == null ? new Vector() : variables;
    }

    public String getVisualNameSelf() {
        // A blank, whitespace-only or placeholder comment shows only ACTION_NAME; a comment
        // "Ports" shows ACTION_NAME + ": Ports".
        boolean noComment = comment == null || comment.trim().length() == 0 || comment.equals(DEFAULT_COMMENT);
        return ACTION_NAME + (noComment ? "" : ": " + comment);
    }

    public IAStatus installSelf() {
        for (int i = 0; i < variables.size(); i++) {
            PropertyData pair = (PropertyData) variables.elementAt(i);
            // A null value counts as empty text, so the variable is set to the substitution of "".
            String value = pair.getPropertyValue() == null ? "" : pair.getPropertyValue();
            InstallPiece.variableManager.setVariable(pair.getPropertyName(), InstallPiece.variableManager.substitute(value));
        }
        // The status is SUCCESS whatever the pairs held.
        return new IAStatus(this, IAStatus.SUCCESS);
    }

    static {
        ActionRegistry.registerAction(EditMultipleVariables.class, ACTION_NAME, "com/zerog/ia/designer/images/actions/SetVariable.png");
    }
}
