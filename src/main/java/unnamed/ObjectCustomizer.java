package unnamed;

/** The designer's editing panel (CustomizerPanel) under the name some editors use. */
public class ObjectCustomizer extends CustomizerPanel {
}
