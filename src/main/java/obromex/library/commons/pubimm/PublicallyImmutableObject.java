package obromex.library.commons.pubimm;

import java.io.Serializable;
import java.util.stream.Stream;

/**
 * Subclasses change elements themselves; the public view of it is read-only.
 */
public abstract class PublicallyImmutableObject<C, E> implements Serializable
{
	private static final long serialVersionUID = -2486120459617033814L;
	
	protected final C elements = createCollection();
	
	protected abstract C createCollection();
	
	public abstract C getAll();
	
	public abstract Stream<E> stream();
}
