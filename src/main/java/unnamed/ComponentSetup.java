package unnamed;

/** Gives a laid-out panel's widgets their panel's look, under the name some panels use (see ComponentStyler). */
public class ComponentSetup extends ComponentStyler {
}
