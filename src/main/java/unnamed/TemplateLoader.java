package unnamed;

import java.io.File;

/** The making of a project from a template under the name the project wizard uses. */
public class TemplateLoader extends CreateProjectFromTemplateProcess {

    public TemplateLoader(File templateFile, File projectDirectory, String projectName) {
        super(templateFile, projectDirectory, projectName);
    }
}
