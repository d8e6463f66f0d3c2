/*
 * Unchecked error of bean building; PluginMaster throws it when nothing can build a requested
 * type.
 */
package obromex.library.commons.beans;

public class BeanException extends RuntimeException
{
	private static final long serialVersionUID = 4715839207815375510L;
	
	public BeanException(final String message)
	{
		super(message);
	}
	
	public BeanException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
	
}
