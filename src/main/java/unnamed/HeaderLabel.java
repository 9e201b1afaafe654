package unnamed;

/** The label before a row of an action editor's fields, under the name the registry editor uses (see DesignerLabel). */
public class HeaderLabel extends DesignerLabel {

    public HeaderLabel(String text) {
        super(text);
    }
}
