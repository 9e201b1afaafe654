package unnamed;

/** The designer's panel styler (ComponentStyler) under the name some panels use. */
public class ComponentFixer extends ComponentStyler {
}
