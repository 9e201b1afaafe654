package unnamed;

/** The installer variables under the name some callers use. */
public class ZeroGVariables extends VariableManager {
}
