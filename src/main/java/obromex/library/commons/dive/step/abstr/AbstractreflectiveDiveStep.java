package obromex.library.commons.dive.step.abstr;

import obromex.library.commons.dive.DiveException;

/**
 * Wraps each subclass's reflective access with result checks, so every step either returns a
 * non-null value of its output class or throws DiveException.
 */
public abstract class AbstractreflectiveDiveStep<O> extends DiveStep<O>
{
	
	public AbstractreflectiveDiveStep(final Class<?> inputClass, final Class<O> outputClass)
	{
		super(inputClass, outputClass);
	}
	
	//////////////////////////////////////////////
	
	@Override
	public final Object dive(final Object object)
	{
		try
		{
			// A DiveException thrown below is not caught by this try, since the catch only handles
			// ReflectiveOperationException.
			final Object result = this.reflectiveDive(object);
			
			// Handle Result
			if (result == null)
			{
				throw new DiveException("Diving into " + this + " produced null");
			}
			
			// The runtime class is checked, so a subclass of the expected output passes. An
			// Integer result for an expected Number is accepted.
			if (!this.getOutputClass().isAssignableFrom(result.getClass()))
			{
				throw new DiveException("Diving into " + this + " resulted in a " + result.getClass() + " but expected a " + this.getOutputClass());
			}
			
			return result;
		}
		catch (final ReflectiveOperationException e)
		{
			throw new DiveException("Failed to dive into " + this + " on " + object + " (with expectations of finding a " + this.getOutputClass() + ")");
		}
		
	}
	
	//////////////////////////////////////////////
	
	protected abstract Object reflectiveDive(final Object object) throws ReflectiveOperationException;
	
}
