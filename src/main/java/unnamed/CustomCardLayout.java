package unnamed;

/** The designer's card layout under the name the billboards task uses (see DesignerCardLayout). */
public class CustomCardLayout extends DesignerCardLayout {
}
