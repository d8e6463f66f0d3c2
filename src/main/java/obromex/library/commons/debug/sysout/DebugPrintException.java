/*
 * Unchecked exception whose message is the matched watched text.
 */
package obromex.library.commons.debug.sysout;

public class DebugPrintException extends RuntimeException
{
	
	public DebugPrintException (String text)
	{
		super(text);
	}
	
}
