/*
 * Gathers the selected kinds of debug information into one text and writes it to standard output,
 * to a file, or both. collect walks the fixed module list, skips modules not in selectedModules,
 * and appends each chosen one as a headed section whose lines are sorted by name where the source
 * allows. installSelf calls collect once and hands the same text to each enabled output; a failed
 * file write is logged and recorded in the status rather than thrown.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.ResourceStrings;

/**
 * Writes the debug information that the author selected (install variables, Java properties,
 * environment variables, install sets, magic folders) to the console, to a file, or both.
 */
public class DumpDebugInfo extends AnyPhaseAction {
    public static final String ACTION_NAME = ResourceStrings.getString("Designer.Action.DumpDebugInfo.visualName");
    public static final String VARIABLES = "Installer Variables";
    public static final String JAVA_PROPERTIES = "Java Properties";
    public static final String ENVIRONMENT = "Environment Variables";
    public static final String INSTALL_SETS = "Install Sets";
    public static final String MAGIC_FOLDERS = "Magic Folders";

    /**
     * Holds module names compared by equals against the constants above; names that match none are
     * ignored by collect.
     */
    private Vector selectedModules = new Vector();
    private boolean printingToConsole = true;
    private boolean printingToFile = false;
    private String outputPath = "";

    public static String[] getSerializableProperties() {
        return new String[] {"selectedModules", "printingToConsole", "printingToFile", "outputPath"};
    }

    /** The modules that may be selected, in the order they are written. */
    public Vector getAvailableModules() {
        // The order added here is the order sections are written, whatever order the selection
        // holds.
        Vector v = new Vector();
        v.addElement(VARIABLES);
        v.addElement(JAVA_PROPERTIES);
        v.addElement(ENVIRONMENT);
        v.addElement(INSTALL_SETS);
        v.addElement(MAGIC_FOLDERS);
        return v;
    }

    public Vector getSelectedModules() {
        return selectedModules;
    }

    public void setSelectedModules(Vector selectedModules) {
        // A null selection becomes an empty one so the contains check in collect never meets null.
        this.selectedModules = selectedModules == null ? new Vector() : selectedModules;
    }

    public boolean getPrintingToConsole() {
        return printingToConsole;
    }

    public void setPrintingToConsole(boolean printingToConsole) {
        this.printingToConsole = printingToConsole;
    }

    public boolean getPrintingToFile() {
        return printingToFile;
    }

    public void setPrintingToFile(boolean printingToFile) {
        this.printingToFile = printingToFile;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public String getVisualNameSelf() {
        return ACTION_NAME;
    }

    public IAStatus installSelf() {
        // The status starts as SUCCESS and only the file branch can turn it into an error.
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        // The text is built even when both outputs are off, and is then simply dropped.
        String text = collect();
        if (printingToConsole) {
            System.out.print(text);
            System.out.flush();
        }
        if (printingToFile) {
            String path = InstallPiece.variableManager.substitute(outputPath);
            try {
                File file = new File(path);
                // Parent folders are made first; if that fails, the FileOutputStream below throws
                // and the error is recorded.
                if (file.getAbsoluteFile().getParentFile() != null) {
                    file.getAbsoluteFile().getParentFile().mkdirs();
                }
                // The file is overwritten rather than appended to, and the text is encoded with
                // the platform's default charset.
                OutputStream out = new FileOutputStream(file);
                try {
                    out.write(text.getBytes());
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                System.err.println("DumpDebugInfo: could not write " + path + ": " + e);
                // The error goes both to standard error and into the status; console output, if
                // enabled, has already been written.
                status.reportErrorDetail("The debug information could not be written to " + path + ".", IAStatus.ERROR, e.toString());
            }
        }
        return status;
    }

    /** The selected modules' text, each under its name, in the order of the available modules. */
    public String collect() {
        StringBuffer b = new StringBuffer();
        Vector modules = getAvailableModules();
        // Because the loop runs over the available modules, a selection of Magic Folders then
        // Installer Variables writes Variables first, and a name listed twice in the selection is
        // written once.
        for (int i = 0; i < modules.size(); i++) {
            String module = (String) modules.elementAt(i);
            if (!selectedModules.contains(module)) {
                continue;
            }
            b.append("===== ").append(module).append(" =====\n");
            if (module.equals(VARIABLES)) {
                VariableManager vm = VariableManager.getInstance();
                // Names are copied into a TreeSet so variables come out sorted; each line reads
                // $NAME$: value.
                TreeSet names = new TreeSet();
                for (Enumeration e = vm.getVariableNames(); e.hasMoreElements();) {
                    names.add(e.nextElement().toString());
                }
                for (Iterator it = names.iterator(); it.hasNext();) {
                    String name = (String) it.next();
                    b.append("$").append(name).append("$: ").append(vm.getVariableValue(name)).append('\n');
                }
            } else if (module.equals(JAVA_PROPERTIES)) {
                Properties p = System.getProperties();
                // stringPropertyNames leaves out entries whose key or value is not a String, and
                // the TreeSet sorts the rest.
                TreeSet names = new TreeSet(p.stringPropertyNames());
                for (Iterator it = names.iterator(); it.hasNext();) {
                    String name = (String) it.next();
                    b.append(name).append(": ").append(p.getProperty(name)).append('\n');
                }
            } else if (module.equals(ENVIRONMENT)) {
                // Copying into a TreeMap sorts the environment by variable name.
                TreeMap env = new TreeMap(System.getenv());
                for (Iterator it = env.entrySet().iterator(); it.hasNext();) {
                    Map.Entry e = (Map.Entry) it.next();
                    b.append(e.getKey()).append('=').append(e.getValue()).append('\n');
                }
            } else if (module.equals(INSTALL_SETS)) {
                // Without an installer the section is still written, with its heading but no
                // lines.
                if (getInstaller() != null) {
                    for (Enumeration e = getInstaller().getInstallSets(); e.hasMoreElements();) {
                        b.append(((InstallSet) e.nextElement()).getInstallSetName()).append('\n');
                    }
                }
            } else if (module.equals(MAGIC_FOLDERS)) {
                for (Enumeration e = MagicFolder.folders(); e.hasMoreElements();) {
                    MagicFolder f = (MagicFolder) e.nextElement();
                    b.append(f.getVariableName()).append(": ").append(f.getPath()).append('\n');
                }
            }
            // A blank line closes each section, so an empty one still takes a heading and a blank
            // line.
            b.append('\n');
        }
        return b.toString();
    }

    static {
        ActionRegistry.registerAction(DumpDebugInfo.class, ACTION_NAME, "com/zerog/ia/designer/images/actions/DumpDebugInfo.png");
    }
}
