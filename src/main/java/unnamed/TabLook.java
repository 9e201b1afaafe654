package unnamed;

/** A group of task buttons under the name some panels use (see TaskButtonGroup). */
public class TabLook extends TaskButtonGroup {
}
