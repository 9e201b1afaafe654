/*
 * A single-method interface for objects that expose a text label.
 */
package unnamed;

public abstract interface Labeled
{
  public abstract String getLabel();
}
