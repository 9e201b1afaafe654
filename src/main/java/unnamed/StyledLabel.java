/*
 * JLabel that takes the shared foreground color and stays transparent. It copies font and
 * background from its parent, but not the font once one has been set explicitly.
 */
package unnamed;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

public class StyledLabel extends JLabel implements ParentStyled, TextElement {

	/**
	 * This initializer runs after the JLabel constructor, so any setFont made while the superclass
	 * installs its UI is cleared; only later calls count.
	 */
	private boolean fontOverridden = false;

	public StyledLabel() {
		super();
		initStyle();
	}

	public StyledLabel(Icon image) {
		super(image);
		initStyle();
	}

	public StyledLabel(String text) {
		super(text);
		initStyle();
	}

	public StyledLabel(String text, int alignment) {
		super(text, alignment);
		initStyle();
	}

	public void initStyle() {
		setForeground(Colors.getForeground());
		setOpaque(false);
	}

	@Override
	public void setFont(Font f) {
		fontOverridden = true;
		super.setFont(f);
	}

	@Override
	public void syncWithParent() {
		// getParent must be non-null. The background is always copied, the font only if it was
		// never set explicitly.
		if (!fontOverridden) {
			super.setFont(getParent().getFont());
		}
		setBackground(getParent().getBackground());
	}

}
