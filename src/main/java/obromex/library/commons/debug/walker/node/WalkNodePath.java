/*
 * Immutable chain of walk nodes, where with() returns a longer copy rather than changing this
 * path. List.copyOf rejects null nodes. getFinal() and toString() throw on an empty path. For
 * example, fields a then b ending in 5 prints ".a.b = 5".
 */
package obromex.library.commons.debug.walker.node;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WalkNodePath implements Iterable<WalkNode>
{
	private final List<WalkNode> nodes;
	
	//////////////////////////////////////////////
	
	public WalkNodePath(List<WalkNode> nodes)
	{
		this.nodes = List.copyOf(nodes);
	}
	
	public WalkNodePath with(WalkNode node)
	{
		var nodesNext = new ArrayList<WalkNode>(nodes.size() + 1);
		nodesNext.addAll(nodes);
		nodesNext.add(node);
		return new WalkNodePath(nodesNext);
	}
	
	public WalkNode getFinal()
	{
		return nodes.get(nodes.size() - 1);
	}
	
	//////////////////////////////////////////////
	
	@Override
	public Iterator<WalkNode> iterator()
	{
		return nodes.iterator();
	}
	
	@Override
	public String toString()
	{
		var nodeFieldNames = nodes.stream()
				.map(node -> node.getField().getName())
				.toList();
		
		return "." + String.join(".", nodeFieldNames) + " = " + this.getFinal().getContents();
	}
	
}
