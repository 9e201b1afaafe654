package unnamed;

/** A see-through panel holding a row of buttons (PlainPanel), under the name the install task uses. */
public class ContainerPanel extends PlainPanel {
}
