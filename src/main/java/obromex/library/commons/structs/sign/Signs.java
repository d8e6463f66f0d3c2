/*
 * Sign of an int, worked out by of: negative, zero or positive.
 */
package obromex.library.commons.structs.sign;

public enum Signs
{
	NEGATIVE,
	ZERO,
	POSITIVE;
	
	public static Signs of(final int value)
	{
		return value < 0 ? NEGATIVE : value == 0 ? ZERO : POSITIVE;
	}
}
