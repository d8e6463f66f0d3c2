// Stand-in (not Paper): only the members this project calls.
package org.bukkit.attribute;

import org.bukkit.NamespacedKey;

public class AttributeModifier {
	private final NamespacedKey key;
	private final double amount;
	private final Operation operation;

	/**
	 * Stores a null key or operation as given; Bukkit's constructor rejects them.
	 */
	public AttributeModifier(NamespacedKey key, double amount, Operation operation) {
		this.key = key;
		this.amount = amount;
		this.operation = operation;
	}

	public NamespacedKey getKey() { return key; }

	public double getAmount() { return amount; }

	public Operation getOperation() { return operation; }

	public enum Operation { ADD_NUMBER, ADD_SCALAR, MULTIPLY_SCALAR_1 }
}
