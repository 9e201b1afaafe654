package unnamed;

/** The layout settings of a plain task panel (CustomizerSettings) under the name some tasks use. */
public class ZeroGDesignerSupport {
    public static CustomizerSettings getInstance() {
        return CustomizerSettings.standard();
    }
}
