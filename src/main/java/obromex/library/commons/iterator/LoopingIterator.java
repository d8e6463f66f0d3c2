/*
 * Endless iterator over a list that restarts from the start whenever the current pass runs out.
 * For [a, b], next() yields a, b, a, b.
 */
package obromex.library.commons.iterator;

import java.util.Iterator;
import java.util.List;

public class LoopingIterator<E> implements Iterator<E>
{
	private final List<E> source;
	private Iterator<E> iterator;
	
	//////////////////////////////////////////////
	
	public LoopingIterator(final List<E> source)
	{
		this.source = source;
		this.iterator = source.iterator();
	}
	
	//////////////////////////////////////////////
	
	private void stabilize()
	{
		// Restarting here means an empty list stays empty, so hasNext() returns false.
		if (!this.iterator.hasNext())
		{
			this.iterator = this.source.iterator();
		}
	}
	
	//////////////////////////////////////////////
	
	@Override
	public boolean hasNext()
	{
		this.stabilize();
		return this.iterator.hasNext();
	}
	
	@Override
	public E next()
	{
		this.stabilize();
		return this.iterator.next();
	}
	
}
