/*
 * JComponent is abstract; this subclass adds nothing, so a plain JComponent can be created.
 */
package unnamed;

import javax.swing.JComponent;

public class BasicComponent extends JComponent {

	public BasicComponent() {
		super();
	}
}
