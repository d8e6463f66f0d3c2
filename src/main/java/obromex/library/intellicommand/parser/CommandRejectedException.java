/*
 * Checked exception a parser module throws to reject a command, with a message.
 */
package obromex.library.intellicommand.parser;

public class CommandRejectedException extends Exception
{
	private static final long serialVersionUID = 5206418924190856513L;
	
	public CommandRejectedException(final String message)
	{
		super(message);
	}
	
}
