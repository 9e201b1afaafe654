package unnamed;

/** Gives a laid-out panel's widgets their panel's look, under the name the billboards task uses (see ComponentStyler). */
public class ComponentUtil extends ZeroGComponentUtil {
}
