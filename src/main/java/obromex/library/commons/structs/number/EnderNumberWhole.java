/*
 * Base for whole-number EnderNumbers, the type that round returns.
 */
package obromex.library.commons.structs.number;

public abstract class EnderNumberWhole<T extends Number> extends EnderNumber<T>
{
	private static final long serialVersionUID = 2297311463728170734L;
	
	protected EnderNumberWhole(final T value)
	{
		super(value);
	}
}
