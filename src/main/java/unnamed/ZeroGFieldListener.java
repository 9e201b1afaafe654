package unnamed;

/** Told when a field's text changes, under the name some panels use (see FieldListener). */
public interface ZeroGFieldListener extends FieldListener {
}
