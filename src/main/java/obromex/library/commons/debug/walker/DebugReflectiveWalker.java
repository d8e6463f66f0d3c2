/*
 * Walks an object graph breadth-first through its instance fields, reporting each field path to a
 * callback. walk seeds a queue with the root's field paths, then takes the oldest path, publishes
 * it and queues the child paths of its final contents unless that object already owns a field on
 * the path. Fields that cannot be read are skipped, and null contents have no children.
 */
package obromex.library.commons.debug.walker;

import obromex.library.commons.debug.walker.node.WalkNode;
import obromex.library.commons.debug.walker.node.WalkNodePath;
import obromex.library.commons.misc.Ender;

import java.lang.reflect.Field;
import java.lang.reflect.InaccessibleObjectException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
public class DebugReflectiveWalker implements Iterator<WalkNodePath>
{
	
	private final Object root;
	private final ReflectiveWalkerCallback callback;
	
	private final List<WalkNodePath> queue = new ArrayList<>();
	
	/**
	 * An object reachable by several paths is visited once for each path. An object already on its
	 * own path is not walked again, which ends a cycle.
	 */
	public static void walk(Object root, ReflectiveWalkerCallback callback)
	{
		DebugReflectiveWalker walker = new DebugReflectiveWalker(root, callback);
		
		// The empty path is only the parent for the root's fields; the root itself is never
		// published.
		WalkNodePath rootPath = new WalkNodePath(new ArrayList<>());
		walker.addAll(walker.getChildPaths(rootPath, root));
		while (walker.hasNext())
		{
			WalkNodePath path = walker.next();
			walker.publish(path);
			Object contents = path.getFinal().getContents();
			boolean cycle = false;
			for (WalkNode node : path)
			{
				// Identity comparison: an equal but distinct object does not count as a cycle and
				// is walked again.
				cycle |= node.getObject() == contents;
			}
			if (!cycle)
			{
				walker.addAll(walker.getChildPaths(path, contents));
			}
		}
	}
	
	public void addAll(List<WalkNodePath> paths)
	{
		queue.addAll(paths);
	}
	
	public void publish(WalkNodePath path)
	{
		callback.visit(path, path.getFinal().getContents());
	}
	
	public List<WalkNodePath> getChildPaths(WalkNodePath parent, Object object)
	{
		List<WalkNodePath> children = new ArrayList<>();
		if (object == null)
		{
			return children;
		}
		// Fields of each class in the returned hierarchy are read, so fields declared on
		// superclasses are reported under the same owning object.
		List<Class<?>> classes = Ender.clazz.getClassHierarchy(object.getClass());
		for (Class<?> targetClass : classes)
		{
			for (Field field : targetClass.getDeclaredFields())
			{
				if (!Modifier.isStatic(field.getModifiers()))
				{
					try
					{
						// setAccessible can throw InaccessibleObjectException for classes in
						// modules that do not open their packages; such fields are left out.
						field.setAccessible(true);
						Object contents = field.get(object);
						children.add(parent.with(new WalkNode(object, field, contents)));
					}
					catch (InaccessibleObjectException | IllegalAccessException ignore)
					{
						// no need for a stacktrace here
					}
				}
			}
		}
		return children;
	}
	
	@Override
	public boolean hasNext()
	{
		return queue.size() > 0;
	}
	
	@Override
	public WalkNodePath next()
	{
		// Taking index 0 keeps the queue first-in first-out, which makes the walk breadth-first.
		return queue.remove(0);
	}
	
}
