/*
 * Fills an expectation from the bundle when its parameter carries an annotation whose own type is
 * annotated with Include. For each annotation on the parameter, the Include value serves as a
 * bundle key, and the found entry's supplied value goes to expectation.fill. Annotations without
 * Include, and keys not in the bundle, are skipped without rejecting the command.
 */
package obromex.library.intellicommand.parser.module.modules;

import obromex.library.intellicommand.annotation.Include;
import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.bundle.BundleEntry;
import obromex.library.intellicommand.command.Command;
import obromex.library.intellicommand.mapper.Mappers;
import obromex.library.intellicommand.parser.CommandRejectedException;
import obromex.library.intellicommand.parser.expectation.Expectation;
import obromex.library.intellicommand.parser.module.SequentialParserModule;
import obromex.library.intellicommand.signature.SignatureArray;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class BundleAnnotationParser extends SequentialParserModule
{
	
	private final IncludeChecker checker = new IncludeChecker();
	
	
	
	@Override
	public void executeExpectation(Command command, SignatureArray signature, Expectation expectation, List<String> args, Mappers mappers, Bundle bundle) throws CommandRejectedException
	{
		for (Annotation annotation : expectation.getParameter().getAnnotations())
		{
			checker.check(annotation, bundle).ifPresent(expectation::fill);
		}
	}
	
	private static class IncludeChecker
	{
		/**
		 * Caches the Include lookup for each annotation type, empty results included, so the
		 * reflection runs once per type.
		 */
		private final Map<Class<? extends Annotation>, Optional<String>> keyByAnnotation = new HashMap<>();
		
		private Optional<String> resolve(Class<? extends Annotation> annotationClass)
		{
			return Optional.ofNullable(annotationClass.getAnnotation(Include.class)).map(Include::value);
		}
		
		public Optional<Object> check(Annotation annotation, Bundle bundle)
		{
			// Empty when the annotation type has no Include or the bundle has no entry under its
			// key; otherwise the value the entry supplies.
			return keyByAnnotation.computeIfAbsent(annotation.annotationType(), this::resolve)
					.map(bundle::get)
					.stream()
					.flatMap(Optional::stream)
					.map(BundleEntry::supply)
					.findFirst();
		}
	}
	
}
