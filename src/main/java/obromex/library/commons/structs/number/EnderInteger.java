/*
 * An Integer-backed whole number. Each arithmetic operation converts the other operand with
 * intValue and wraps the int result through of. Rounding widens the result to an EnderLong.
 */
package obromex.library.commons.structs.number;

import obromex.library.commons.misc.Ender;

import java.math.RoundingMode;

public class EnderInteger extends EnderNumberWhole<Integer>
{	
	private static final long serialVersionUID = 8410266723705300204L;
	
	protected EnderInteger(final Integer value)
	{
		super(value);
	}
	
	// whole
	@Override
	public EnderLong round(final RoundingMode roundingMode)
	{
		// The result of Ender.math.round is wrapped with EnderLong.of, so the return type widens
		// from Integer to Long.
		return EnderLong.of(Ender.math.round(this.value, roundingMode));
	}
	
	// operations
	@Override
	public EnderInteger add(final EnderNumber<?> other)
	{
		// This is int arithmetic, so it wraps on overflow: Integer.MAX_VALUE + 1 gives
		// Integer.MIN_VALUE.
		return of(this.value + other.intValue());
	}
	
	@Override
	public EnderInteger subtract(final EnderNumber<?> other)
	{
		return of(this.value - other.intValue());
	}
	
	@Override
	public EnderInteger divide(final EnderNumber<?> other)
	{
		// Integer division truncates toward zero, so 7 / 2 is 3 and -7 / 2 is -3. A zero divisor
		// throws ArithmeticException.
		return of(this.value / other.intValue());
	}
	
	@Override
	public EnderInteger multiply(final EnderNumber<?> other)
	{
		return of(this.value * other.intValue());
	}
}
