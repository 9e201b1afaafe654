package unnamed;

/** Reaches the installer's variables under the name some callers use. */
public class Variables {
    public static VariableManager getManager() {
        return VariableManager.getInstance();
    }
}
