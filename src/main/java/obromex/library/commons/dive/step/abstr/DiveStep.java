/*
 * Base step holding the expected input and output classes; subclasses map one object to the next
 * in dive().
 */
package obromex.library.commons.dive.step.abstr;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor(access = AccessLevel.PROTECTED)
public abstract class DiveStep<O>
{
	private final Class<?> inputClass;
	private final Class<O> outputClass;
	
	//////////////////////////////////////////////
	
	public abstract Object dive(final Object object);
	
}
