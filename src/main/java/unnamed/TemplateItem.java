package unnamed;

import java.io.File;

/** A template archive choice under the name the new project dialog uses. */
public class TemplateItem extends ProjectTemplate {

    public TemplateItem(File file) {
        super(file);
    }
}
