package unnamed;

/**
 * The variable store under the name the search panels use. The single store of the run is an
 * instance of this class, so getInstance under every name returns it.
 */
public class ZeroGVariableManager extends VariableStore {

    public static ZeroGVariableManager getInstance() {
        return (ZeroGVariableManager) com.zerog.ia.installer.util.VariableManager.getInstance();
    }
}
