package unnamed;

/** The designer's colours under the name some panels use (see DesignerColors). */
public class UiTheme extends DesignerColors {
}
