/*
 * GuiElement whose text can be set through setText.
 */
package unnamed;

public interface TextElement extends GuiElement {

	void setText(String text);
}
