package unnamed;

/** The component factory under the name some callers use for labels. */
public class LabelFactory extends ComponentFactory {
}
