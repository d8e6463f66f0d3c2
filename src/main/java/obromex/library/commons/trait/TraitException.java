/*
 * Unchecked exception carrying a message only, with no cause.
 */
package obromex.library.commons.trait;

public class TraitException extends RuntimeException
{
	private static final long serialVersionUID = -1864069253930358316L;
	
	public TraitException(final String message)
	{
		super(message);
	}
	
}
