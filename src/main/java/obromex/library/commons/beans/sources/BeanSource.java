package obromex.library.commons.beans.sources;

import obromex.library.commons.beans.BeanException;
import obromex.library.commons.beans.sources.impl.BeanFactory;
import obromex.library.commons.beans.sources.impl.BeanSourceConstructor;
import obromex.library.commons.beans.sources.impl.BeanSourceMethod;

import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.util.stream.Stream;

/**
 * One way of building a bean. create takes arguments in the same order as getParameters.
 */
public interface BeanSource {
	public String getName();
	public Class<?> getOutputClass();
	
	public Parameter[] getParameters();
	
	public Object create(Object[] args);
	
	static BeanSource fromClass(Class<?> targetClass) {
		// Pickup on any static method factories
		BeanSourceMethod methodFactorySource = BeanSourceMethod.fromClass(targetClass).orElse(null);
		
		// detect if the class is going to allow use to use the constructor - if not
		// then at least we attempted to use the method factory
		boolean constructorIsPrivate = Modifier.isPrivate(
				BeanSourceConstructor.getConstructor(targetClass).getModifiers());
		if (constructorIsPrivate && methodFactorySource == null) {
			throw new BeanException("When trying to find ways of constructing an instance of " + targetClass
					+ " an issue was found, where the constructor exists but is private which is allowed, only if a static method factory exists (which is to be annotated with @" + BeanFactory.class.getSimpleName() + ")");
		}
		
		// Only a private constructor is skipped here. A protected or package-private one still
		// reaches BeanSourceConstructor, which rejects any constructor that is not public.
		BeanSourceConstructor constructorSource = constructorIsPrivate
				? null
				: BeanSourceConstructor.fromClass(targetClass);
		
		// if we have no options then its time to panic, theres nothing at all
		if (methodFactorySource == null && constructorSource == null) {
			throw new BeanException("When trying to find ways of constructing an instance of " + targetClass
					+ ", we looked for a public constructor or a public static method factory, but found neither");
		}
		// Both being usable is an error rather than a silent preference for one of them.
		if (methodFactorySource != null && constructorSource != null) {
			throw new BeanException("When trying to find ways of constructing an instance of " + targetClass
					+ ", we found it to very enthusiastically have both an accessible constructor AND a static method factory, "
					+ "the problem is we cannot determine which is the actual intended source of this bean");
		}
		
		// either one of these can be returned, validation has been done for us already
		return Stream.of(
				methodFactorySource,
				constructorSource)
				.filter(s -> s != null)
				.findFirst().orElseThrow();
	}
	
}
