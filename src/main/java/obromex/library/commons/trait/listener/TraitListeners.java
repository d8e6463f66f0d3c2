/*
 * Groups the insert listeners for traits in one collection typed to TraitInsertListener, exposed
 * by a getter.
 */
package obromex.library.commons.trait.listener;

import obromex.library.commons.listener.ListenerCollection;

import lombok.Getter;

public class TraitListeners {
	
	@Getter
	private final ListenerCollection<TraitInsertListener> insert = new ListenerCollection<>(TraitInsertListener.class);
	
}
