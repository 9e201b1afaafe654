package unnamed;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;

import javax.swing.AbstractButton;

public final class CheckboxButtonGroup extends CheckboxGroup
  implements ButtonGroupModel
{
  /**
   * Only AWT Checkboxes can join; any other button is left out and a stack trace is printed.
   */
  public void addToGroup(GroupableButton button)
  {
    if ((button instanceof Checkbox))
      ((Checkbox)button).setCheckboxGroup(this);
    else
      Thread.dumpStack();
  }

  /** A Swing button is no AWT Checkbox: it goes to addToGroup, which leaves it out. */
  public void add(AbstractButton button)
  {
    addToGroup(button instanceof GroupableButton ? (GroupableButton)button : null);
  }

  public void addButton(AbstractButton button)
  {
    add(button);
  }
}
