/*
 * Container subclass with no added state or behavior, built through its no-argument constructor.
 */
package unnamed;

import java.awt.Container;

public class BasicContainer extends Container {

	public BasicContainer() {
		super();
	}

}
