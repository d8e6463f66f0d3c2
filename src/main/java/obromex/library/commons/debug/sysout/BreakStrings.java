/*
 * Keeps its strings in insertion order without duplicates and reports which one the buffer's text
 * ends with, the first inserted winning when several match. getMaxLength is 0 once none remain.
 */
package obromex.library.commons.debug.sysout;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

/**
 * Strings that stop the program once the output ends with one of them.
 */
public class BreakStrings
{
	private final Set<String> strings;
	
	public BreakStrings(final String... strings)
	{
		this.strings = new LinkedHashSet<>(Arrays.asList(strings));
	}
	
	public int getMaxLength()
	{
		return this.strings.stream().mapToInt(String::length).max().orElse(0);
	}
	
	public Optional<String> extractFrom(final SysoutBuffer buffer)
	{
		final String text = buffer.toString();
		// Example: with "ab" inserted before "b" and text "xab", both match and "ab" is returned.
		return this.strings.stream().filter(text::endsWith).findFirst();
	}
	
	public void remove(final String text)
	{
		this.strings.remove(text);
	}
}
