package unnamed;

/** The designer editors' name for the group that keeps one of its radio buttons selected. */
public class RadioButtonGroup extends RadioGroup {
}
