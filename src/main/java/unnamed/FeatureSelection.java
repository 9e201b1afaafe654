package unnamed;

/**
 * What the user chose in a feature-choice step, kept in its model.
 */
public class FeatureSelection {
    public final FeatureModel model;

    public FeatureSelection(FeatureModel model) {
        this.model = model;
    }

    public String[] getLabels() {
        return model.getLabels();
    }

    public boolean[] getStates() {
        return model.getStates();
    }

    /** The user picked the feature: its checked state turns over. */
    public void select(int index) {
        model.toggle(index);
    }
}
