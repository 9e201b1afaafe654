package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import unnamed.ActionRegistry;
import unnamed.ResourceStrings;
import unnamed.SystemUtil;

/**
 * Runs a script that the installer's author typed in: its text, with variables substituted, is
 * written to a file in the installer's temp folder and run by the platform's shell (a batch file
 * on Windows, /bin/sh elsewhere), waiting or not, with the output and exit code put into the
 * variables that the command action names.
 */
public class ExecuteScript extends Exec {
    public static final String ACTION_NAME = ResourceStrings.getString("Designer.Action.ExecuteScript.visualName");

    private String script = "";
    private String comment = "";

    public static String[] getSerializableProperties() {
        String[] exec = Exec.getSerializableProperties();
        String[] all = new String[exec.length + 2];
        System.arraycopy(exec, 0, all, 0, exec.length);
        all[exec.length] = "script";
        all[exec.length + 1] = "comment";
        return all;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getVisualNameSelf() {
        return ACTION_NAME + (comment == null || comment.trim().length() == 0 ? "" : ": " + comment);
    }

    public boolean isInInvalidState() {
        return script == null || script.trim().length() == 0;
    }

    public String getLogDescription() {
        return ACTION_NAME + ": " + (comment == null ? "" : comment);
    }

    /** Writes the script and runs it as Exec runs a command; the file is left in the temp folder. */
    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, 99);
        try {
            File file = writeScriptFile();
            String[] command = SystemUtil.isWindows
                ? new String[] {"cmd.exe", "/c", file.getPath()}
                : new String[] {"/bin/sh", file.getPath()};
            if (!executeArgs(command, getWaitForProcess(), "ExecuteScript ")) {
                getInstaller().defer(this);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            status.addMessage(t.toString(), 97);
        }
        return status;
    }

    private File writeScriptFile() throws Exception {
        String dir = InstallPiece.variableManager.substitute("$INSTALLER_TEMP_DIR$");
        if (dir == null || dir.length() == 0 || dir.indexOf('$') != -1) {
            dir = System.getProperty("java.io.tmpdir");
        }
        File file = File.createTempFile("script", SystemUtil.isWindows ? ".bat" : ".sh", new File(dir));
        String text = InstallPiece.variableManager.substitute(script == null ? "" : script);
        if (SystemUtil.isWindows) {
            text = ASCIIFileManipulator.changeLineEnds(text, "\r\n");
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes());
        } finally {
            out.close();
        }
        return file;
    }

    static {
        ActionRegistry.registerAction(ExecuteScript.class, ACTION_NAME, "com/zerog/ia/designer/images/actions/ExecCommand.png");
    }
}
