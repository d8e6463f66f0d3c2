/*
 * Receives each field path the walker finds, with that field's value.
 */
package obromex.library.commons.debug.walker;

import obromex.library.commons.debug.walker.node.WalkNodePath;

public interface ReflectiveWalkerCallback
{
	
	public void visit(WalkNodePath path, Object contents);
	
}
