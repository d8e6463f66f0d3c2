/*
 * Step that passes the object through unchanged, so the null and type checks in the parent's
 * dive() act as a checked cast. With input Object and output String it prints "(String) Object".
 */
package obromex.library.commons.dive.step;

import obromex.library.commons.dive.step.abstr.AbstractreflectiveDiveStep;

public class DiveStepCast<O> extends AbstractreflectiveDiveStep<O>
{
	
	public DiveStepCast(final Class<?> inputClass, final Class<O> outputClass)
	{
		super(inputClass, outputClass);
	}
	
	//////////////////////////////////////////////
	
	@Override
	protected Object reflectiveDive(final Object object) throws ReflectiveOperationException
	{
		return object;
	}
	
	//////////////////////////////////////////////
	
	@Override
	public String toString()
	{
		return "(" + this.getOutputClass().getSimpleName() + ") " + this.getInputClass().getSimpleName();
	}
	
}
