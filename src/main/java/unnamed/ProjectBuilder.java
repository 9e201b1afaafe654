package unnamed;

import java.awt.Frame;
import java.io.File;
import java.io.StringWriter;
import java.util.Arrays;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Builds the designer's projects. compile turns a project's Java source (an old .iap source
 * project that ProjectConverter prepared) into its class file, beside the source, with the JDK's
 * own compiler; the designer's classes are on its class path (IAScript).
 */
public class ProjectBuilder {

    /**
     * Compiles the source file into the folder that holds it. Returns whether the class file was
     * made; with showErrors a failure is shown to the user over the owner, with the compiler's
     * messages.
     */
    public static boolean compile(Frame owner, File source, boolean showErrors) {
        StringWriter messages = new StringWriter();
        boolean compiled = false;
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        if (compiler == null) {
            messages.write("no Java compiler: the designer runs on a Java runtime without the JDK's compiler");
        } else {
            File folder = source.getAbsoluteFile().getParentFile();
            String[] options = new String[] {
                "-d", folder.getPath(),
                "-classpath", System.getProperty("java.class.path"),
                "-nowarn", "-proc:none", "-encoding", "ISO-8859-1", "--release", "8"
            };
            compiled = compiler.getTask(messages, null, null, Arrays.asList(options), null,
                    compiler.getStandardFileManager(null, null, null).getJavaFileObjects(new File[] {source.getAbsoluteFile()})).call().booleanValue();
        }
        if (!compiled) {
            Log.error("ProjectBuilder: cannot compile " + source + ": " + messages);
            if (showErrors) {
                new AlertDialog(owner, LocalizedStrings.getString("Designer.Customizer.installAnywhere"),
                        LocalizedStrings.getString("Designer.Project.cannotCompileProject"), source.getPath() + "\n\n" + messages).setVisible(true);
            }
        }
        return compiled;
    }
}
