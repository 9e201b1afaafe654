package unnamed;

/** A group of radio buttons of which one is selected at a time, under the name some panels use (see RadioGroup). */
public class ChoiceGroup extends RadioGroup {
}
