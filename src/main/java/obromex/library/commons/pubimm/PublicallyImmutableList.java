/*
 * List form of PublicallyImmutableObject: subclasses fill an ArrayList, and getAll gives a
 * read-only view of it.
 */
package obromex.library.commons.pubimm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

public class PublicallyImmutableList<E> extends PublicallyImmutableObject<List<E>, E>
{
	private static final long serialVersionUID = 3902317856146902215L;
	
	@Override
	protected List<E> createCollection()
	{
		return new ArrayList<>();
	}
	
	@Override
	public List<E> getAll()
	{
		// A view, not a copy, so later additions show through it.
		return Collections.unmodifiableList(this.elements);
	}
	
	@Override
	public Stream<E> stream()
	{
		return this.elements.stream();
	}
}
