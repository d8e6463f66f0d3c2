/*
 * A callback that receives the trait involved in an insert.
 */
package obromex.library.commons.trait.listener;

import obromex.library.commons.trait.Trait;

public interface TraitInsertListener {
	
	void onInsert(Trait insertedTrait);
	
}
