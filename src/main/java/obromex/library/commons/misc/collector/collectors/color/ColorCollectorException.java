/*
 * Unchecked exception that carries only a message, with no cause attached.
 */
package obromex.library.commons.misc.collector.collectors.color;

public class ColorCollectorException extends RuntimeException
{
	private static final long serialVersionUID = 5799563202340748672L;
	
	public ColorCollectorException(final String message)
	{
		super(message);
	}
}
