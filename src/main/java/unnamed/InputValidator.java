package unnamed;

/** Checks what the user entered in a form; a form with errors is not accepted. */
public interface InputValidator {
    boolean hasErrors();
}
