package obromex.library.commons.misc.generics.hierarchy;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * One class of a hierarchy; partial when some of its type arguments are unresolved.
 */
@Getter
@RequiredArgsConstructor
public class GenericClassLayer
{
	private final Class<?> targetClass;
	private final boolean partial;
}
