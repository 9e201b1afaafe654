package unnamed;

/** The designer panels' styler (ComponentStyler) under the name some editors use. */
public class Layouts extends ComponentStyler {
}
