package unnamed;

/** A control that is selected or not, such as a check box. */
public interface SelectableControl {
    void setSelected(boolean selected);

    boolean isSelected();
}
