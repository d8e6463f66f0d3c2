package obromex.library.commons.randomizer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Weighted draw. Weights that are not above zero (or NaN) never win, unless no weight is above
 * zero: then every entry is equally likely. Empty gives null.
 */
public class Randomizer<T>
{
	private final List<T> items = new ArrayList<>();
	private final List<Double> weights = new ArrayList<>();
	private double totalWeight;
	
	public void enter(final double weight, final T item)
	{
		final double usable = weight > 0 ? weight : 0;
		this.items.add(item);
		this.weights.add(usable);
		this.totalWeight += usable;
	}
	
	public T pull()
	{
		if (this.items.isEmpty())
		{
			return null;
		}
		final ThreadLocalRandom random = ThreadLocalRandom.current();
		if (!(this.totalWeight > 0))
		{
			return this.items.get(random.nextInt(this.items.size()));
		}
		double roll = random.nextDouble() * this.totalWeight;
		T last = null;
		for (int i = 0; i < this.items.size(); i++)
		{
			if (this.weights.get(i) > 0)
			{
				last = this.items.get(i);
				roll -= this.weights.get(i);
				if (roll < 0)
				{
					return last;
				}
			}
		}
		// Only reached through floating-point rounding: the last entry that could win.
		return last;
	}
}
