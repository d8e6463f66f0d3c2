/*
 * An unchecked exception for the command library, with a message-only constructor and a
 * message-plus-cause constructor.
 */
package obromex.library.intellicommand.exception;

public class IntelliCommandException extends RuntimeException
{
	private static final long serialVersionUID = 7270748386562113207L;
	
	public IntelliCommandException(final String message)
	{
		super(message);
	}
	
	public IntelliCommandException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
	
}
