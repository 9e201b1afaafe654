package unnamed;

import java.util.Locale;

/** The type of an archive as its extension names it ("zip", "jar", "bin"...); an expander tells whether it supports it. */
public class FileType {
    private final String type;

    public FileType(String fileName) {
        String name = fileName == null ? "" : fileName;
        int dot = name.lastIndexOf('.');
        this.type = (dot == -1 ? "" : name.substring(dot + 1)).toLowerCase(Locale.ENGLISH);
    }

    public String toString() {
        return type;
    }
}
