/*
 * Window contract for progress displays: they can be disposed and given a new message.
 */
package unnamed;

public interface ProgressDisplay extends DesignerWindow {

    public void dispose();
    public void setMessage(String s);

}
