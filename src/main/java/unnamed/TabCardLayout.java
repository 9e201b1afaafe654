package unnamed;

/** The designer's card layout under the name some panels use (see DesignerCardLayout). */
public class TabCardLayout extends DesignerCardLayout {
}
