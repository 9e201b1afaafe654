package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.GetUserInputConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.iGetUserInput;

import java.util.Vector;

import unnamed.ZeroGFonts;

/**
 * The editor of the console input step (GetUserInputConsole): its title and prompt, the input
 * method, the variable that receives the answers and the entries, one a line: "label" or
 * "label=default value"; for choices a leading "*" marks an entry chosen by default.
 */
public class AGetUserInputConsole extends ActionDashboard {
    private InputStepFields fields;

    public AGetUserInputConsole() {
        super(GetUserInputConsole.visualName);
        setFont(ZeroGFonts.defaultFont);
        String[] methods = {iGetUserInput.TEXT_FIELD, GetUserInputConsole.SINGLE_CHOICE, GetUserInputConsole.MULTIPLE_CHOICE};
        fields = new InputStepFields(this, displaySpace, methods, "title", "variableName", false);
    }

    /** The entries as the area shows them, one a line (see the class comment). */
    static String entriesText(Object[] entries) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < entries.length; i++) {
            EntryAtom entry = (EntryAtom) entries[i];
            if (i > 0) {
                text.append('\n');
            }
            if (entry.getDefaultSelected()) {
                text.append('*');
            }
            text.append(entry.getKey());
            if (entry.getDefaultValue() != null && entry.getDefaultValue().length() > 0) {
                text.append('=').append(entry.getDefaultValue());
            }
        }
        return text.toString();
    }

    /** The entries of the lines typed; blank lines are skipped. */
    static Vector entriesOf(String text) {
        Vector entries = new Vector();
        String[] lines = text == null ? new String[0] : text.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            boolean selected = line.startsWith("*");
            if (selected) {
                line = line.substring(1).trim();
            }
            if (line.length() == 0) {
                continue;
            }
            int equals = line.indexOf('=');
            String key = equals < 0 ? line : line.substring(0, equals).trim();
            String value = equals < 0 ? "" : line.substring(equals + 1).trim();
            entries.addElement(new EntryAtom(key, value, selected));
        }
        return entries;
    }

    public void refresh() {
        GetUserInputConsole action = (GetUserInputConsole) customizedObject;
        fields.load(action, action.getTitle(), InstallConsoleAction.noTitleSpecified, action.getPrompt(), action.getInputMethod(), action.getVariableName(), action.getEntryAtoms().toArray());
    }
}
