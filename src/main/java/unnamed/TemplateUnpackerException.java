package unnamed;

/** A template archive that cannot be made into a project: not readable, or without a project file. */
public class TemplateUnpackerException extends Exception {

    public TemplateUnpackerException(String message) {
        super(message);
    }
}
