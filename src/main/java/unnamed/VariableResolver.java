package unnamed;

/**
 * The variable store under the name FileCommandBatch uses; getInstance hands back the run's single
 * store.
 */
public class VariableResolver extends VariableStore {
}
