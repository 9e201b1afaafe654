package unnamed;

/** The check box control (CheckBoxControl) under the name AWT check boxes use; they may join a group. */
public interface CheckboxControl extends CheckBoxControl, GroupableButton {
}
