/*
 * An AWT checkbox whose setSelected and isSelected map directly onto the checkbox's own on/off
 * state.
 */
package unnamed;

import java.awt.Checkbox;

public final class SelectableCheckbox extends Checkbox
  implements SelectableControl, CheckboxControl
{
  public SelectableCheckbox(String label)
  {
    super(label);
  }

  public SelectableCheckbox() {
  }

  public void setSelected(boolean selected) {
    setState(selected);
  }

  public boolean isSelected()
  {
    return getState();
  }
}
