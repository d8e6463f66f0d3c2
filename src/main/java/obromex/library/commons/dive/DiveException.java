/*
 * Unchecked exception that dive steps throw when a step cannot be planned or executed.
 */
package obromex.library.commons.dive;

public class DiveException extends RuntimeException
{
	private static final long serialVersionUID = 1232551813103339572L;
	
	public DiveException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
	
	public DiveException(final String message)
	{
		super(message);
	}
	
}
