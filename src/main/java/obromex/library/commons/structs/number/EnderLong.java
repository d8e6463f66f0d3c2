/*
 * A Long-backed whole number. Each arithmetic operation converts the other operand with longValue
 * and wraps the long result through of. Rounding stays an EnderLong.
 */
package obromex.library.commons.structs.number;

import obromex.library.commons.misc.Ender;

import java.math.RoundingMode;

public class EnderLong extends EnderNumberWhole<Long>
{
	private static final long serialVersionUID = -3299837834107831285L;
	
	protected EnderLong(final Long value)
	{
		super(value);
	}
	
	// whole
	@Override
	public EnderLong round(final RoundingMode roundingMode)
	{
		// Ender.math.round is given this long value and the rounding mode, and the result is
		// rewrapped with of.
		return of(Ender.math.round(this.value, roundingMode));
	}
	
	// operations
	@Override
	public EnderLong add(final EnderNumber<?> other)
	{
		// This is long arithmetic, so Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE.
		return of(this.value + other.longValue());
	}
	
	@Override
	public EnderLong subtract(final EnderNumber<?> other)
	{
		return of(this.value - other.longValue());
	}
	
	@Override
	public EnderLong divide(final EnderNumber<?> other)
	{
		// Truncates toward zero, so -7 / 2 is -3. A zero divisor throws ArithmeticException.
		return of(this.value / other.longValue());
	}
	
	@Override
	public EnderLong multiply(final EnderNumber<?> other)
	{
		return of(this.value * other.longValue());
	}
}
