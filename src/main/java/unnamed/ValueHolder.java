/*
 * Wraps one object in a public field that callers may replace.
 */
package unnamed;

public class ValueHolder {
	//----- attributes -----//
	public Object value;

	public ValueHolder(Object key) {
		this.value = key;
	}
}
