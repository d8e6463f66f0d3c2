package net.alrino.plugin.pendulumchaos.modules.vote;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import net.alrino.plugin.pendulumchaos.init.abstr.Bean;

/**
 * Holds a queue of one-shot timer multipliers; each vote start consumes the front one.
 */
public class VoteTimerMultipliers implements Bean {
	
	private static final double       DEFAULT_MULTIPLIER = 1;
	private final        List<Double> multipliers        = new ArrayList<>();
	
	/**
	 * An empty queue gives 1, leaving the timer unchanged.
	 */
	public double extractNextMultiplier() {
		if(this.multipliers.isEmpty()) {
			return DEFAULT_MULTIPLIER;
		}
		
		return this.multipliers.removeFirst();
	}
	
	/**
	 * Multipliziert die bisherigen multiplier der reihe nach mit den neuen values
	 * <br>values über die bisherige größe hinaus werden als neue multiplier angehängt
	 * @param values die anzuwendenden multiplier
	 */
	public void applyMultipliers(double... values) {
		// Existing entries are scaled in order and extra values are appended. For example, [2.0]
		// with (0.5, 3) becomes [1.0, 3.0].
		ListIterator<Double> iterator = this.multipliers.listIterator();
		
		for(double value : values) {
			if(iterator.hasNext()) { // prüft ob wert anpassbar ist (nicht über array out of bounds punkt hinaus)
				double current = iterator.next();
				
				// passe wert an
				current *= value;
				iterator.set(current);
			} else {
				// Once the iterator is past the end, add appends, so extra values keep their given
				// order.
				iterator.add(value);
			}
		}
	}
}
