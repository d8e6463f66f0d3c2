// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.attribute.AttributeModifier.Operation;

/** An attribute of an entity: its base value and modifiers by key. */
public class AttributeImpl {
	private double baseValue;
	private final Map<NamespacedKey, AttributeModifier> modifiers = new LinkedHashMap<>();

	public AttributeImpl(double baseValue) { this.baseValue = baseValue; }

	public double getBaseValue() { return baseValue; }

	public void setBaseValue(double value) { this.baseValue = value; }

	public void addTransientModifier(AttributeModifier modifier) {
		if (modifiers.putIfAbsent(modifier.getKey(), modifier) != null) {
			throw new IllegalArgumentException("Modifier is already applied on this attribute!");
		}
	}

	public void removeModifier(NamespacedKey key) { modifiers.remove(key); }

	/** The base plus ADD_NUMBER amounts, times 1 + the ADD_SCALAR amounts, times each 1 + MULTIPLY_SCALAR_1 amount. */
	public double getValue() {
		double value = baseValue + sum(Operation.ADD_NUMBER);
		value *= 1 + sum(Operation.ADD_SCALAR);
		for (AttributeModifier m : modifiers.values()) {
			if (m.getOperation() == Operation.MULTIPLY_SCALAR_1) value *= 1 + m.getAmount();
		}
		return value;
	}

	private double sum(Operation operation) {
		return modifiers.values().stream().filter(m -> m.getOperation() == operation).mapToDouble(AttributeModifier::getAmount).sum();
	}
}
