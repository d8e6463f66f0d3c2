/*
 * Step that reads one named field from the current object, resolved once when the step is built
 * and reused on every dive.
 */
package obromex.library.commons.dive.step;

import obromex.library.commons.dive.DiveException;
import obromex.library.commons.dive.step.abstr.AbstractreflectiveDiveStep;

import java.lang.reflect.Field;

import lombok.Getter;

@Getter
public class DiveStepIntoField<O> extends AbstractreflectiveDiveStep<O>
{
	private final String fieldName;
	private final Field field;
	
	public DiveStepIntoField(final Class<?> inputClass, final Class<O> outputClass, final String fieldName)
	{
		super(inputClass, outputClass);
		
		try
		{
			this.fieldName = fieldName;
			
			// getDeclaredField sees only fields declared directly on inputClass, not inherited
			// ones, and setAccessible allows private fields to be read.
			this.field = inputClass.getDeclaredField(fieldName);
			this.field.setAccessible(true);
		}
		catch (final NoSuchFieldException e)
		{
			// A missing field fails at plan time, when the Dive is built, rather than on first
			// use.
			throw new DiveException("Failed to plan dive into " + this.getInputClass().getSimpleName() + "." + fieldName + " (with expectations of finding a " + this.getOutputClass() + ")");
		}
	}
	
	//////////////////////////////////////////////
	
	@Override
	protected Object reflectiveDive(final Object object) throws ReflectiveOperationException
	{
		return this.field.get(object); // extract the next step
	}
	
	//////////////////////////////////////////////
	
	@Override
	public String toString()
	{
		return this.getInputClass().getSimpleName() + "." + this.fieldName;
	}
	
}
