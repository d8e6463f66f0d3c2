package obromex.library.commons.dive;

import obromex.library.commons.dive.step.DiveStepCast;
import obromex.library.commons.dive.step.DiveStepIntoField;
import obromex.library.commons.dive.step.DiveStepIntoMethod;
import obromex.library.commons.dive.step.abstr.DiveStep;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * <h1>The Dive&#60;I, O&#62; Mechanic</h1>
 * <p>
 * Navigates nested object structures through a chain of reflective steps
 * (casts, fields and methods).
 * <p>
 * <h2>Use Case: The "Null Hell"</h2>
 * Normally, accessing a nested property requires a chain of null checks or
 * risks a {@code NullPointerException}:
 * 
 * <pre>
 * Contract contract = npc.getEntity().handle().getContract(); // Crash point?
 * </pre>
 * 
 * <p>
 * <h2>Use Case: Solution</h2>
 * The Dive mechanic validates every step when the step is added.
 * If the path is invalid (e.g., method does not exist), it throws an exception
 * immediately.
 * <p>
 * <h2>Use Case: API Usage Example</h2>
 * 
 * <pre>
 * Dive&lt;CloudNpc, Contract&gt; CLOUD_NPC_TO_CONTRACT = Dive
 * 		.from(CloudNpc.class)
 * 		.intoMethod(CloudEntity.class, "getEntity")
 * 		.intoMethod(BukkitCloudEntity.class, "handle")
 * 		.intoMethod(Contract.class, "getContract");
 * 
 * // Returns Contract or throws DiveException naming the step that failed
 * Contract contract = CLOUD_NPC_TO_CONTRACT.dive(npc);
 * </pre>
 *
 * @param <I> The input class
 * @param <O> The output class
 */
@Getter
public class Dive<I, O>
{
	private final Class<I> inputClass;
	private final Class<O> outputClass;
	private final List<DiveStep<?>> steps;
	
	//////////////////////////////////////////////
	
	public static <I> Dive<I, I> from(final Class<I> rootClass)
	{
		// With no steps, dive returns the input unchanged, including null.
		return new Dive<I, I>(rootClass, rootClass, List.of());
	}
	
	protected Dive(final Class<I> inputClass, final Class<O> outputClass, final List<DiveStep<?>> steps)
	{
		this.inputClass = inputClass;
		this.outputClass = outputClass;
		// Copied so every Dive is immutable and builder calls never affect each other.
		this.steps = List.copyOf(steps);
	}
	
	//////////////////////////////////////////////
	
	public <O2> Dive<I, O2> intoCast(final Class<O2> stepClass)
	{
		// Each new step takes the current output class as its input class. The field or method
		// lookup happens during construction, so a bad path throws DiveException here, before any
		// dive runs.
		return this.step(new DiveStepCast<O2>(this.outputClass, stepClass));
	}
	
	public <O2> Dive<I, O2> intoField(final Class<O2> stepClass, final String fieldName)
	{
		return this.step(new DiveStepIntoField<O2>(this.outputClass, stepClass, fieldName));
	}
	
	public <O2> Dive<I, O2> intoMethod(final Class<O2> stepClass, final String methodName, final Object... args)
	{
		return this.step(new DiveStepIntoMethod<O2>(this.outputClass, stepClass, methodName, args));
	}
	
	private <O2> Dive<I, O2> step(final DiveStep<O2> step)
	{
		final var nextSteps = new ArrayList<DiveStep<?>>(this.steps);
		nextSteps.add(step);
		
		// The output type moves to the new step's class; this Dive keeps its old steps.
		return new Dive<I, O2>(this.inputClass, step.getOutputClass(), nextSteps);
	}
	
	//////////////////////////////////////////////
	
	public O dive(final I input)
	{
		Object object = input;
		
		// Steps run in order, and each one rejects a null or wrong-typed result, so a failure
		// names the step that caused it.
		for (final DiveStep<?> step : this.steps)
		{
			object = step.dive(object);
		}
		
		// The last step has already checked its result against outputClass. With no steps, O is I.
		@SuppressWarnings("unchecked")
		final O output = (O) object;
		return output;
	}
	
}
