package unnamed;

/** The designer's editing panel (CustomizerPanel) under the name some panels use. */
public class ZeroGBeanPanel extends CustomizerPanel {
    /** The bean edited, under the name the panels that use this name read it by. */
    public Object bean;

    public ZeroGBeanPanel() {
    }

    public ZeroGBeanPanel(String title) {
        super(title);
    }

    public void setObject(Object object) {
        bean = object;
        super.setObject(object);
    }
}
