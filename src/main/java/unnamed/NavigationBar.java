package unnamed;

/** The project wizard's Exit, Back and Next bar under the name the main-class page uses. */
public class NavigationBar extends NavigationButtons {
}
