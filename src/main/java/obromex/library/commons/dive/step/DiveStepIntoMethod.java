package obromex.library.commons.dive.step;

import obromex.library.commons.dive.DiveException;
import obromex.library.commons.dive.step.abstr.AbstractreflectiveDiveStep;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.stream.Collectors;

import lombok.Getter;

/**
 * Step that calls a named method with fixed arguments, resolving the Method once at construction
 * and invoking it on each dive.
 */
@Getter
public class DiveStepIntoMethod<O> extends AbstractreflectiveDiveStep<O>
{
	private final String methodName;
	private final Object[] args;
	private final Method method;
	
	public DiveStepIntoMethod(final Class<?> inputClass, final Class<O> outputClass, final String methodName, final Object[] args)
	{
		super(inputClass, outputClass);
		
		try
		{
			this.methodName = methodName;
			// args must be set before the lookup, because getArgsClasses() and the toString() used
			// in the error message both read it.
			this.args = args;
			
			// The parameter types come from each argument's runtime class, so only a method
			// declared directly on inputClass with exactly those classes matches.
			this.method = inputClass.getDeclaredMethod(methodName, this.getArgsClasses());
			this.method.setAccessible(true);
		}
		catch (final NoSuchMethodException | SecurityException e)
		{
			throw new DiveException("Failed to plan dive into " + this + " (with expectations of finding a " + this.getOutputClass() + ")");
		}
	}
	
	//////////////////////////////////////////////
	
	private Class<?>[] getArgsClasses()
	{
		return Arrays.stream(this.args)
			.map(Object::getClass)
			.toArray(Class<?>[]::new);
	}
	
	//////////////////////////////////////////////
	
	@Override
	protected Object reflectiveDive(final Object object) throws ReflectiveOperationException
	{
		// An exception thrown by the invoked method arrives wrapped as InvocationTargetException,
		// which the parent turns into a DiveException.
		return this.method.invoke(object, this.args); // extract the next step
	}
	
	//////////////////////////////////////////////
	
	@Override
	public String toString()
	{
		final String argsClasses = Arrays.stream(this.getArgsClasses())
			.map(Class::getSimpleName)
			.collect(Collectors.joining(", "));
		
		return this.getInputClass().getSimpleName() + "." + this.methodName + "(" + argsClasses + ")";
	}
	
}
