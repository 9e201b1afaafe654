/*
 * A held value paired with a float weight; the one-argument constructor leaves the weight at 0.
 */
package unnamed;

public class WeightedValue extends ValueHolder {
	//----- attributes -----//
	public float weight;

	public WeightedValue(Object value, float weight) {
		super(value);
		this.weight = weight;
	}

	public WeightedValue(Object value) {
		super(value);
	}
}
