/*
 * Picks one element at random from a collection, an array or an enum's constants, drawing from
 * ThreadLocalRandom.
 */
package obromex.library.commons;

import obromex.library.commons.reject.ThrowRejectDueTo;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Uniformly random element; null when there is none.
 */
public final class RandomEntry
{
	private RandomEntry()
	{
		ThrowRejectDueTo.forbiddenConstructionAttempt();
	}
	
	public static <T> T from(final Collection<? extends T> collection)
	{
		if (collection.isEmpty())
		{
			return null;
		}
		final int index = ThreadLocalRandom.current().nextInt(collection.size());
		// Lists are indexed directly; other collections are walked past index elements, so the
		// pick follows their iteration order.
		if (collection instanceof final List<? extends T> list)
		{
			return list.get(index);
		}
		return collection.stream().skip(index).findFirst().orElse(null);
	}
	
	public static <T> T from(final T[] array)
	{
		if (array.length == 0)
		{
			return null;
		}
		return array[ThreadLocalRandom.current().nextInt(array.length)];
	}
	
	public static <E extends Enum<E>> E from(final Class<E> enumClass)
	{
		return from(enumClass.getEnumConstants());
	}
}
