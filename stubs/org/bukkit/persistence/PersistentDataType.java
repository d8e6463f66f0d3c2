// Stand-in (not Paper): only the members this project calls.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
	PersistentDataType<String, String> STRING = new Primitive<>(String.class);
	PersistentDataType<Integer, Integer> INTEGER = new Primitive<>(Integer.class);
	PersistentDataType<Double, Double> DOUBLE = new Primitive<>(Double.class);
	PersistentDataType<Byte, Byte> BYTE = new Primitive<>(Byte.class);
	PersistentDataType<Long, Long> LONG = new Primitive<>(Long.class);

	Class<C> getComplexType();

	record Primitive<T>(Class<T> getComplexType) implements PersistentDataType<T, T> {}
}
