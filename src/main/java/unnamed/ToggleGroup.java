package unnamed;

/** The group that keeps one of its toggle buttons selected, under the name some panels use. */
public class ToggleGroup extends RadioGroup {
}
