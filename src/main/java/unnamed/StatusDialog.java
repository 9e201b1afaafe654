/*
 * Non-resizable dialog showing the product name above a component from ComponentFactory.create(0),
 * laid out in a GridPanel. Its close box does nothing, so only code can dismiss it, and
 * setVisible(true) forces an immediate paint of that component.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.WindowConstants;

public class StatusDialog extends BaseDialog {

	private StyledLabel headerLabel;
	private Component previewComponent;
	private GridPanel layoutPanel;
	private static final GridBagConstraints defaultConstraints = null;
	private final int margin = 5;
	private Frame ownerFrame;
	private String productName;

	public StatusDialog(Frame owner, String title, String productName, boolean b) {
		super(owner, title, b);
		ownerFrame = owner;
		this.productName = productName;
		// Sets the icon on the owner frame itself, so owner must be non-null.
		owner.setIconImage(GuiUtil.loadImage("com/zerog/ia/designer/images/IAIconSmall.png", owner));
		setFont(Fonts.standardFont);
		setForeground(Color.black);
		setBackground(Colors.getBackground());
		buildLayout();
		pack();
		setResizable(false);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	private void buildLayout() {
		headerLabel = new StyledLabel(productName);
		previewComponent = (Component) ComponentFactory.create(0);

		// row++ places the header in row 0 and the preview in row 1.
		int row = 0;

		layoutPanel = new GridPanel();
		// The preview's side insets are five times this value: 30 or 20 px.
		int indent = Environment.largeInsets ? 6 : 4;

		layoutPanel.addCell(headerLabel, 0, row++, 1, 1, 2, new Insets(5, 5, 0, 5), 18, 1.0D, 1.0D);
		layoutPanel.addCell(previewComponent, 0, row++, 1, 1, 0, new Insets(5, indent * 5, 10, indent * 5), 10, 0.0D, 1.0D);
		getContentPane().add("Center", layoutPanel);
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		if (b) {
			// getGraphics is null when the component is not displayable, and the paint is then
			// skipped.
			Graphics g = previewComponent.getGraphics();
			if (g != null) {
				previewComponent.paint(g);
			}
		}
	}

}
