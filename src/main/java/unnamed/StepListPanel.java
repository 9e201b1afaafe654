/*
 * Shows a fixed 174x309 column of step labels whose look follows the current step. setLabels turns
 * each string into a trimmed, variable-substituted StepLabel placed on its own row. selectLabel
 * then sets the earlier labels to state 1, the chosen one to state 0 and the rest to state 2.
 * Three optional images supply the icons for those states. An optional background image and a
 * bevel border are painted behind and around the labels.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * A panel that shows a list of installation step labels.
 */
public class StepListPanel extends GridBagPanel
implements StepListView
{

	/**
	 * Drawn 2 pixels in from the edge at 170x305, inside the border lines.
	 */
	private Image backgroundImage;
	/**
	 * Holds the StepLabels in the order they were built. A null string gets no entry, so indexes
	 * here can trail the input vector's indexes.
	 */
	private Vector labels;
	private Image topImage, middleImage, bottomImage;
	private static VariableSubstitutor substitutor = VariableSubstitutor.getInstance();
	private boolean drawBorder;

	/**
	 * Each non-null image is waited for, so it is fully loaded before buildLabels reads icon
	 * heights from it.
	 */
	public StepListPanel(boolean bDrawBorder, Image top, Image middle, Image bottom)
	{
		backgroundImage = null;
		labels = new Vector();
		drawBorder = false;
		setOpaque(false);
		setLayout(new GridBagLayout());
		drawBorder = bDrawBorder;
		if (top != null)
		{
			topImage = top;
			GuiUtil.waitForImage(topImage, this);
		}
		if (middle != null)
		{
			middleImage = middle;
			GuiUtil.waitForImage(middleImage, this);
		}
		if (bottom != null)
		{
			bottomImage = bottom;
			GuiUtil.waitForImage(bottomImage, this);
		}
	}

	public void setBackgroundImage(Image backgroundImage)
	{
		this.backgroundImage = backgroundImage;
		if (this.backgroundImage != null)
			GuiUtil.waitForImage(this.backgroundImage, this);
		repaint();
	}

	public void setLabels(Vector vectorOfLabels)
	{
		buildLabels(vectorOfLabels, null);
	}

	private void buildLabels(Vector vectorOfLabels, Font font)
	{
		ImageIcon topIcon = null, middleIcon = null, bottomIcon = null;
		// Icons are used only when all three images are present; otherwise all three heights below
		// are -1.
		if (topImage != null && middleImage != null && bottomImage != null)
		{
			topIcon = new ImageIcon(topImage);
			middleIcon = new ImageIcon(middleImage);
			bottomIcon = new ImageIcon(bottomImage);
		}

		int index = 0;
		int topIconHeight = topIcon != null ? topIcon.getIconHeight() : -1;
		int middleIconHeight = middleIcon != null ? middleIcon.getIconHeight() : -1;
		int bottomIconHeight = bottomIcon != null ? bottomIcon.getIconHeight() : -1;
		int iconHeight = 0;
		// Takes the largest of the three heights. For example, top 20, middle 20 and bottom 10
		// give 20 through the middle test. With no icons the result is -1, which StepLabel treats
		// as no fixed height.
		if (topIconHeight > middleIconHeight && topIconHeight > bottomIconHeight)
			iconHeight = topIconHeight;
		else if (middleIconHeight > bottomIconHeight)
			iconHeight = middleIconHeight;
		else
			iconHeight = bottomIconHeight;
		// A null entry is reported and skipped, but its row number i is still used, so it leaves
		// an empty grid row.
		for (int i = 0; vectorOfLabels != null && i < vectorOfLabels.size(); i++)
		{
			if ((String) vectorOfLabels.elementAt(i) == null)
			{
				System.err.println("label was null at index " + i);
				continue;
			}
			String labelString = ((String) vectorOfLabels.elementAt(i)).trim();
			String substitutedString = substitutor.substitute(labelString);
			// Alignment 2 is SwingConstants.LEFT.
			StepLabel flabel = new StepLabel(substitutedString, 2);

			flabel.fixedHeight = iconHeight;

			labels.addElement(((Object) (flabel)));
			flabel.setOpaque(false);
			// The selected state uses the top image, the hover state the middle one, and the
			// disabled icon the bottom one. JLabel shows the disabled icon by itself whenever the
			// label is disabled.
			if (topIcon != null && middleIcon != null && bottomIcon != null)
			{
				flabel.selectedIcon = topIcon;
				flabel.hoverIcon = middleIcon;
				flabel.applyDisabledIcon(bottomIcon);
			}

			// setLabels passes a null font, so labels built through it always get stepFont.
			if (!SystemFlags.plainWindows && font != null)
				flabel.setFont(font);
			else
				flabel.setFont(DesignerFonts.stepFont);
			// Every label starts in state 2 until selectLabel is called.
			flabel.setState(2);
			// The first row gets a 10-pixel top inset and the others 5. Only the vector's last
			// entry gets the non-zero final weight, which takes up the spare height so the list
			// stays at the top.
			addConstrained(flabel, 0, i, 0, 1, 2, new Insets(i == 0 ? 10 : 5, 5, 0, 0), 18, 1.0D, i != vectorOfLabels.size() - 1 ? 0.0D : 1.0D);
		}
	}

	/**
	 * With 5 labels and i=2, labels 0 and 1 get state 1, label 2 gets state 0, and labels 3 and 4
	 * get state 2. With i=-1, all labels get state 2; with i of 5 or more, all get state 1.
	 */
	public void selectLabel(int i)
	{
		int numLabels = labels.size();
		for (int j = 0; j <= i - 1 && j < numLabels; j++)
			((StepLabel)labels.elementAt(j)).setState(1);
		if (i > -1 && i < numLabels)
			((StepLabel)labels.elementAt(i)).setState(0);
		for (int k = i + 1; k < numLabels; k++)
			((StepLabel)labels.elementAt(k)).setState(2);
	}

	public Dimension getSize()
	{
		// Every size query returns this constant, so layout managers cannot stretch or shrink the
		// panel.
		return new Dimension(174, 309);
	}

	public Dimension getPreferredSize()
	{
		return getSize();
	}

	public Dimension getMaximumSize()
	{
		return getSize();
	}

	public Dimension getMinimumSize()
	{
		return getSize();
	}

	public void paintComponent(Graphics g)
	{
		// The background is drawn before children and the border, so both paint over it.
		if (backgroundImage != null)
			g.drawImage(backgroundImage, 2, 2, 170, 305, this);
		super.paintComponent(g);
		// Draws a bevel inside the 174x309 box. The right and bottom edges get a brighter line
		// with the base color just inside it. The top and left edges get a darker line with a much
		// darker line just inside, so the panel looks sunken.
		if (drawBorder)
		{
			Color lighten = ThemeColors.getBaseColor().darker();
			Color lighter = ThemeColors.getBaseColor().darker().darker().darker().darker();
			Color lightentop = ThemeColors.getBaseColor();
			g.setColor(ThemeColors.getBaseColor().brighter());
			g.drawLine(173, 0, 173, 307);
			g.drawLine(0, 307, 173, 307);
			g.setColor(lightentop);
			g.drawLine(172, 1, 172, 306);
			g.drawLine(1, 306, 171, 306);
			g.setColor(lighten);
			g.drawLine(0, 0, 173, 0);
			g.drawLine(0, 0, 0, 307);
			g.setColor(lighter);
			g.drawLine(1, 1, 172, 1);
			g.drawLine(1, 1, 1, 306);
		}
	}

	private class StepLabel extends JLabel
	implements StatefulLabel
	{
		public ImageIcon selectedIcon;
		public ImageIcon hoverIcon;
		private ImageIcon disabledIcon;
		private int state;
		/**
		 * When not -1, it replaces the label's height in every size query, so all rows share the
		 * tallest icon's height.
		 */
		public int fixedHeight;
		private final StepListPanel owner;

		public StepLabel(String str, int align)
		{
			super(str, align);
			owner = StepListPanel.this;
			// The state starts at -1, so the first setState call always takes effect.
			state = -1;
			fixedHeight = -1;
		}

		public void applyDisabledIcon(ImageIcon disabledIcon)
		{
			this.disabledIcon = disabledIcon;
			super.setDisabledIcon(this.disabledIcon);
		}

		/**
		 * This override only prints a stack trace and leaves the enabled state alone. Enabling
		 * happens through setState, which calls super.setEnabled.
		 */
		public void setEnabled(boolean flag) { Thread.dumpStack();
		}

		public Dimension getSize()
		{
			Dimension parentDim = super.getSize();
			// Keeps the width as laid out and substitutes fixedHeight for the height when it is
			// set.
			return new Dimension(parentDim.width, fixedHeight != -1 ? fixedHeight : parentDim.height);
		}

		public Dimension getPreferredSize()
		{
			// the label's own text and icon size (its current size is 0 before the first layout)
			Dimension natural = super.getPreferredSize();
			return new Dimension(natural.width, fixedHeight != -1 ? fixedHeight : natural.height);
		}

		public Dimension getMaximumSize()
		{
			return getSize();
		}

		public Dimension getMinimumSize()
		{
			return getSize();
		}

		/**
		 * Acts only when the state changes. States 0 and 1 enable the label and show the selected
		 * or hover icon. State 2 disables it, so JLabel paints the disabled icon and disabled
		 * text. Any other value is stored but changes nothing visible.
		 */
		public void setState(int i)
		{
			if (state != i)
			{
				state = i;
				switch (state)
				{
				case 0:
					super.setIcon(selectedIcon);
					super.setEnabled(true);
					repaint();
					break;

				case 1:
					super.setIcon(hoverIcon);
					super.setEnabled(true);
					repaint();
					break;

				case 2:
					super.setEnabled(false);
					repaint();
					break;
				}
			}
		}

	}

}
