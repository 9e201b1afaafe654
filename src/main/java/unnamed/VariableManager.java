package unnamed;

/**
 * The name most callers use for the installer's variable store
 * (com.zerog.ia.installer.util.VariableManager).
 */
public class VariableManager extends com.zerog.ia.installer.util.VariableManager {

    protected VariableManager() {
    }

    public static VariableManager getInstance() {
        return (VariableManager) com.zerog.ia.installer.util.VariableManager.getInstance();
    }
}
