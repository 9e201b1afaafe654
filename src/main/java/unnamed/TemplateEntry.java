package unnamed;

import java.io.File;

/** A template archive as the template cache keeps it, by the archive's absolute path. */
public class TemplateEntry extends TemplateItem {

    public TemplateEntry(String path) {
        super(new File(path).getAbsoluteFile());
    }
}
