/*
 * Keeps a registry from each output class to the BeanSource that builds it. Classes are turned
 * into sources through BeanSource.fromClass, and every source is keyed by its getOutputClass, so
 * adding a second source for the same class replaces the first. get returns empty for a class
 * never added.
 */
package obromex.library.commons.beans.sources;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.reflections.Reflections;

@RequiredArgsConstructor
public class Sources
{
	
	private final Map<Class<?>, BeanSource> sources = new HashMap<>();
	
	public void add(@NonNull Class<?> sourceClass)
	{
		add(BeanSource.fromClass(sourceClass));
	}
	
	public void add(@NonNull BeanSource source)
	{
		sources.put(source.getOutputClass(), source);
	}
	
	public void add(BeanSource... sources)
	{
		for (BeanSource source : sources)
		{
			add(source);
		}
	}
	
	public void add(Iterable<BeanSource> sources)
	{
		sources.forEach(this::add);
	}
	
	public void addClasses(Collection<Class<?>> classes)
	{
		classes.forEach(this::add);
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void addClassesFromPackage(String packageName, Class<?> targetClass) {
		Reflections reflections = new Reflections(packageName);
		// The raw cast only adapts the subtype set to addClasses; each subtype found must pass
		// BeanSource.fromClass, and the first failure throws and stops the rest from being added.
		Set<Class<?>> classes = (Set) reflections.getSubTypesOf(targetClass);
		addClasses(classes);
	}
	
	public Optional<BeanSource> get(Class<?> sourceClass)
	{
		return Optional.ofNullable(sources.get(sourceClass));
	}
	
}
