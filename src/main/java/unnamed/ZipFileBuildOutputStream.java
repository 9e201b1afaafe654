package unnamed;

import java.io.FileNotFoundException;

/**
 * The build output that writes one zip file at the path given (the name the designer's zipping
 * code uses for {@link SingleZipOutputStream}).
 */
public class ZipFileBuildOutputStream extends SingleZipOutputStream {
    public ZipFileBuildOutputStream(String filePath) throws FileNotFoundException {
        super(filePath);
    }
}
