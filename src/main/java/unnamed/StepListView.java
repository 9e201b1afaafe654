package unnamed;

import java.util.Vector;

/** The list of the install's steps beside the panels: its labels, and the step now shown. */
public interface StepListView {
    void setLabels(Vector labels);

    void selectLabel(int index);
}
