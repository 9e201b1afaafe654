/*
 * NodeBase subclass whose only code passes the wrapped node object to NodeBase's constructor.
 */
package unnamed;

public class SimpleNode extends NodeBase {
	public SimpleNode(Object node) {
		super(node);
	}
}
