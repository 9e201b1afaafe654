package unnamed;

/** The group that keeps one of its buttons selected (RadioGroup), under the name some panels use. */
public class ZeroGButtonGroup extends RadioGroup {
}
