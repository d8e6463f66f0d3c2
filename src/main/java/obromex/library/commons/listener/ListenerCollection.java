/*
 * Remembers the listener class given at construction and holds nothing else.
 */
package obromex.library.commons.listener;

public class ListenerCollection<L>
{
	private final Class<L> listenerClass;
	
	public ListenerCollection(final Class<L> listenerClass)
	{
		this.listenerClass = listenerClass;
	}
}
