/*
 * Base for numbers wrapping a boxed value of type T: the four Number conversions delegate to that
 * value, and subclasses supply the arithmetic and rounding.
 */
package obromex.library.commons.structs.number;

import java.math.RoundingMode;

public abstract class EnderNumber<T extends Number> extends Number
{
	private static final long serialVersionUID = -6049142361530447921L;
	
	protected final T value;
	
	protected EnderNumber(final T value)
	{
		this.value = value;
	}
	
	/**
	 * Overload choice decides the result type: of(5) gives an EnderInteger, of(5L) an EnderLong.
	 */
	public static EnderInteger of(final int value)
	{
		return new EnderInteger(value);
	}
	
	public static EnderLong of(final long value)
	{
		return new EnderLong(value);
	}
	
	/**
	 * Rounding always yields a whole-number type, whatever the wrapped type.
	 */
	public abstract EnderNumberWhole<?> round(RoundingMode roundingMode);
	
	public abstract EnderNumber<?> add(EnderNumber<?> other);
	
	public abstract EnderNumber<?> subtract(EnderNumber<?> other);
	
	public abstract EnderNumber<?> divide(EnderNumber<?> other);
	
	public abstract EnderNumber<?> multiply(EnderNumber<?> other);
	
	@Override
	public int intValue()
	{
		return this.value.intValue();
	}
	
	@Override
	public long longValue()
	{
		return this.value.longValue();
	}
	
	@Override
	public float floatValue()
	{
		return this.value.floatValue();
	}
	
	@Override
	public double doubleValue()
	{
		return this.value.doubleValue();
	}
}
