package unnamed;

import java.util.Vector;

/**
 * The features a feature-choice step offers, each with a label and a checked state.
 */
public abstract class FeatureModel {
    /** The label of each feature, in the order shown. */
    protected Vector labels = new Vector();
    /** The checked state of each feature (Boolean), in the same order. */
    protected Vector states = new Vector();

    protected void addFeature(String label, boolean checked) {
        labels.addElement(label);
        states.addElement(Boolean.valueOf(checked));
    }

    public String[] getLabels() {
        String[] result = new String[labels.size()];
        labels.copyInto(result);
        return result;
    }

    public boolean[] getStates() {
        boolean[] result = new boolean[states.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((Boolean) states.elementAt(i)).booleanValue();
        }
        return result;
    }

    public boolean isChecked(int index) {
        return ((Boolean) states.elementAt(index)).booleanValue();
    }

    /** Checks an unchecked feature and unchecks a checked one. */
    public void toggle(int index) {
        states.setElementAt(Boolean.valueOf(!isChecked(index)), index);
    }
}
