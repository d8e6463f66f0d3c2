/*
 * Wraps the one static method annotated with BeanFactory as a BeanSource. fromClass returns empty
 * when no declared method has the annotation, and throws when two or more do or the one found is
 * not static. The constructor then requires the return type to equal the declaring class and the
 * method to be public, so create can invoke it without a receiver.
 */
package obromex.library.commons.beans.sources.impl;

import obromex.library.commons.beans.BeanException;
import obromex.library.commons.beans.sources.BeanSource;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class BeanSourceMethod implements BeanSource
{
	
	private final Method method;
	
	public static Optional<BeanSourceMethod> fromClass(Class<?> targetClass)
	{
		// Only methods declared on this class are scanned; annotated methods inherited from a
		// superclass are not found.
		List<Method> methods = Arrays.stream(targetClass.getDeclaredMethods())
				.filter(m -> m.isAnnotationPresent(BeanFactory.class))
				.toList();
		if (methods.isEmpty())
		{
			return Optional.empty();
		}
		if (methods.size() > 1)
		{
			throw new BeanException("While trying to pickup the static method factory of " + targetClass + ", we found " + methods.size() + " of them, but we expected to only find either none or just 1");
		}
		Method method = methods.get(0);
		if (!Modifier.isStatic(method.getModifiers()))
		{
			throw new BeanException("While trying to pickup the static method factory of " + targetClass + ", we found a method annotated with @" + BeanFactory.class.getSimpleName() + " however it is missing the 'static' keyword");
		}
		
		return Optional.of(new BeanSourceMethod(method));
	}
	
	private BeanSourceMethod(Method method)
	{
		this.method = method;
		
		// Exact equality: a factory declared to return a subclass, superclass or interface of its
		// class is rejected.
		if (!method.getReturnType().equals(method.getDeclaringClass()))
		{
			throw new BeanException("The static method factory " + getName() + " was expected to produce an instance of its enclosing class (" + method.getDeclaringClass() + ") but it does not, instead it produces " + method.getReturnType().getSimpleName());
		}
		
		if (!Modifier.isStatic(method.getModifiers()))
		{
			throw new BeanException("Its not possible to call " + getName() + " as its not static");
		}
		if (!Modifier.isPublic(method.getModifiers()))
		{
			throw new BeanException("Its not possible to call " + getName() + " as its modifier is not public");
		}
	}
	
	@Override
	public String getName()
	{
		// For a method create on a.b.Foo this gives "a.b.Foo.create()"; parameters are never
		// listed.
		return method.getDeclaringClass().getName() + "." + method.getName() + "()";
	}
	
	@Override
	public Class<?> getOutputClass()
	{
		return method.getReturnType();
	}
	
	@Override
	public Parameter[] getParameters()
	{
		return method.getParameters();
	}
	
	@Override
	public Object create(Object[] args)
	{
		String errorPrefix = "When calling the @" + BeanFactory.class.getSimpleName() + " of " + method.getDeclaringClass();
		try
		{
			// The null receiver is accepted only because the method is static; args must match
			// getParameters in number and order.
			return method.invoke(null, args);
		}
		catch (InvocationTargetException e)
		{
			// Unwraps the factory's own exception so the cause is what the method threw.
			throw new BeanException(errorPrefix + ", it threw a unexpected exception", e.getCause());
		}
		catch (IllegalAccessException e)
		{
			throw new BeanException(errorPrefix + ", it was found to not be accessible", e);
		}
	}
	
}
