// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

/** An attribute of an entity: its base value. */
public class AttributeImpl {
	private double baseValue;

	public AttributeImpl(double baseValue) { this.baseValue = baseValue; }

	public double getBaseValue() { return baseValue; }

	public void setBaseValue(double value) { this.baseValue = value; }

	public double getValue() { return baseValue; }
}
