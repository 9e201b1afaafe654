package unnamed;

import javax.swing.ListModel;

/** The list of found main classes, with its hint and no-match text, under the name the main-class step uses. */
public class StatusList extends MainClassList {

    public StatusList(ListModel model) {
        super(model);
    }
}
