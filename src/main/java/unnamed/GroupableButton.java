package unnamed;

/** A button that may join a group of which one is selected at a time (see CheckboxButtonGroup). */
public interface GroupableButton extends SelectableControl {
}
