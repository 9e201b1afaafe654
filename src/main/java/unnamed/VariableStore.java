package unnamed;

/**
 * The variable store under the name the installer's Main uses. The single store of the run is an
 * instance of this class, so getInstance under every name returns it.
 */
public class VariableStore extends VariableManager {

    public static VariableStore getInstance() {
        return (VariableStore) com.zerog.ia.installer.util.VariableManager.getInstance();
    }
}
