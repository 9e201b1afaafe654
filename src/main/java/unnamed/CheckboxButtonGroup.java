package unnamed;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;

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
}
