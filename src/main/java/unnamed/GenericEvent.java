/*
 * Wraps any source object as an event, adding nothing beyond EventObject.
 */
package unnamed;

import java.util.EventObject;

public class GenericEvent extends EventObject
{
	public GenericEvent(Object _target)
	{
		super(_target);
	}
}
