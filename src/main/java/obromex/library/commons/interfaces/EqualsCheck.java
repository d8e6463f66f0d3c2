/*
 * Functional equality test with String helpers. stringPredicate fixes the given string as the
 * first operand and defaults to case-sensitive matching.
 */
package obromex.library.commons.interfaces;

import java.util.function.Predicate;

@FunctionalInterface
public interface EqualsCheck<T>
{
	public static EqualsCheck<String> forString(final boolean caseSensitive)
	{
		// The method reference binds its first parameter as the receiver, so a and b become
		// a.equals(b) or a.equalsIgnoreCase(b).
		return caseSensitive ? String::equals : String::equalsIgnoreCase;
	}
	
	public static Predicate<String> stringPredicate(final String string)
	{
		return EqualsCheck.stringPredicate(true, string);
	}
	
	public static Predicate<String> stringPredicate(final boolean caseSensitive, final String string)
	{
		return s -> EqualsCheck.forString(caseSensitive).isEquals(string, s);
	}
	
	//////////////////////////////////////////////
	
	boolean isEquals(T a, T b);
	
}
