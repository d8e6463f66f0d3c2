/*
 * Holds one command parameter and the supplier of its value: fill with a value captures it in a
 * constant supplier, while the other fill stores the given supplier.
 */
package obromex.library.intellicommand.parser.expectation;

import java.lang.reflect.Parameter;
import java.util.function.Supplier;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * One parameter of a command method, waiting for its value.
 */
@RequiredArgsConstructor
public class Expectation
{
	@Getter
	private final Parameter parameter;
	/**
	 * Null until a fill call, and each later fill replaces it.
	 */
	private Supplier<?> supplier;
	
	public void fill(final Object value)
	{
		this.supplier = () -> value;
	}
	
	public void fill(final Class<?> valueClass, final Supplier<?> supplier)
	{
		this.supplier = supplier;
	}
}
