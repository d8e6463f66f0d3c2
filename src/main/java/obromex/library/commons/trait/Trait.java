/*
 * Finds the trait a class carries. A trait is an interface that lists Trait directly among its
 * interfaces. findTraitClass returns the class itself if it qualifies; otherwise it searches the
 * direct interfaces depth first and returns the first match.
 */
package obromex.library.commons.trait;

import java.util.Arrays;
import java.util.Optional;

/*
 * declare trait using: public interface MyTrait extends Trait {}
 */
public interface Trait
{
	static Optional<Class<?>> findTraitClass(final Class<?> targetClass)
	{
		if (isHasTraitSuperClass(targetClass))
		{
			return Optional.of(targetClass);
		}
		// Only interfaces are walked, in declaration order; superclasses are not searched.
		return Arrays.stream(targetClass.getInterfaces())
				.map(Trait::findTraitClass)
				.flatMap(Optional::stream)
				.findFirst();
	}
	
	static boolean isHasTraitSuperClass(final Class<?> targetClass)
	{
		if (!targetClass.isInterface())
		{
			return false;
		}
		// Only direct extension counts. An interface B extending trait A is not a trait itself,
		// but findTraitClass(B) returns A.
		return Arrays.stream(targetClass.getInterfaces()).anyMatch(Trait.class::equals);
	}
	
	static void verifyValidTraitClass(final Class<?> targetClass)
	{
		if (!isHasTraitSuperClass(targetClass))
		{
			throw new TraitException(targetClass + " is not a valid trait class");
		}
	}
	
}
