package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;
import java.awt.Image;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Renders list entries that are InstallPiece classes, showing each class's description and icon.
 */
public class InstallPieceListCellRenderer extends DefaultListCellRenderer
{
	public static final ImageIcon actionIcon = new ImageIcon(GuiUtil.loadImage("com/zerog/ia/designer/images/actionIcon.png"));

    /**
     * Every value must be a Class. Any other value makes the casts throw ClassCastException.
     */
    public Component getListCellRendererComponent(JList list,
                                                  Object value, // value to display
                                                  int index,      // cell index
                                                  boolean isSelected,  // is the cell selected
                                                  boolean cellHasFocus) // the list and the cell have the focus
{
    	Component label =
	super.getListCellRendererComponent(list, InstallPiece.getClassDescription((Class)value), index, isSelected, cellHasFocus);

        Image icon = InstallPiece.getClassIcon((Class)value);
	if (icon != null)
	{
		setIcon(new ImageIcon(icon));
	}
	else
	{
	        setIcon(actionIcon);  // Fall back to the generic action icon.
	}

	return label;
    }
}
