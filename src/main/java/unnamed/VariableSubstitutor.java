package unnamed;

/**
 * The variable store under the name the step list uses. The single store of the run is an
 * instance of this class, so getInstance under every name returns it.
 */
public class VariableSubstitutor extends ZeroGVariableManager {

    public static VariableSubstitutor getInstance() {
        return (VariableSubstitutor) com.zerog.ia.installer.util.VariableManager.getInstance();
    }
}
