/*
 * Holds the ordered generic class layers for one target class, filled once in the constructor from
 * the given collection in its iteration order. It can report whether any layer is partial and find
 * the layer for a class.
 */
package obromex.library.commons.misc.generics.hierarchy;

import obromex.library.commons.pubimm.PublicallyImmutableList;

import java.util.Collection;
import java.util.Optional;

import lombok.Getter;

public class GenericsClassHierarchy extends PublicallyImmutableList<GenericClassLayer>
{
	@Getter
	private final Class<?> targetClass;
	
	public GenericsClassHierarchy(
			final Class<?> targetClass,
			final Collection<GenericClassLayer> layers)
	{
		this.targetClass = targetClass;
		this.elements.addAll(layers);
	}
	
	public boolean isPartial()
	{
		return this.elements.stream()
				.anyMatch(GenericClassLayer::isPartial);
	}
	
	/**
	 * Returns the first layer whose target class equals the argument, or empty if none matches.
	 * The parameter shadows the field of the same name.
	 */
	public Optional<GenericClassLayer> getLayer(final Class<?> targetClass)
	{
		return this.elements.stream()
				.filter(layer -> layer.getTargetClass().equals(targetClass))
				.findFirst();
	}
}
