/*
 * Parser module that reacts only to one annotation: executeExpectation looks up annotation A on
 * the expectation's parameter and, when present, passes it with all other arguments to
 * executeAnnotation; parameters without it are skipped silently. Subclasses pass their annotation
 * class to the constructor and implement executeAnnotation.
 */
package obromex.library.intellicommand.parser.module;

import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.command.Command;
import obromex.library.intellicommand.mapper.Mappers;
import obromex.library.intellicommand.parser.CommandRejectedException;
import obromex.library.intellicommand.parser.expectation.Expectation;
import obromex.library.intellicommand.signature.SignatureArray;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * Handles only parameters that carry annotation A.
 */
public abstract class SequentialAnnotationParserModule<A extends Annotation> extends SequentialParserModule
{
	private final Class<A> annotationClass;
	
	protected SequentialAnnotationParserModule(final Class<A> annotationClass)
	{
		this.annotationClass = annotationClass;
	}
	
	@Override
	public void executeExpectation(Command command, SignatureArray signature, Expectation expectation, List<String> args, Mappers mappers, Bundle bundle)
			throws CommandRejectedException
	{
		// Reflection sees only annotations kept at runtime, so A must have runtime retention to
		// ever be found here.
		final A annotation = expectation.getParameter().getAnnotation(this.annotationClass);
		if (annotation != null)
		{
			executeAnnotation(command, signature, expectation, annotation, args, mappers, bundle);
		}
	}
	
	public abstract void executeAnnotation(Command command, SignatureArray signature, Expectation expectation, A annotation, List<String> args, Mappers mappers, Bundle bundle)
			throws CommandRejectedException;
}
