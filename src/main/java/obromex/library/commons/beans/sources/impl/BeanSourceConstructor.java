/*
 * Wraps a class's single declared constructor as a BeanSource. getConstructor rejects classes with
 * zero or several declared constructors, and the private constructor then refuses abstract or
 * non-public classes and non-public constructors, so any instance has passed these checks. create
 * passes its arguments to newInstance and turns reflective failures into BeanException.
 */
package obromex.library.commons.beans.sources.impl;

import obromex.library.commons.beans.BeanException;
import obromex.library.commons.beans.sources.BeanSource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;

public class BeanSourceConstructor implements BeanSource
{
	
	private final Constructor<?> constructor;
	
	public static BeanSourceConstructor fromClass(Class<?> targetClass)
	{
		return new BeanSourceConstructor(getConstructor(targetClass));
	}
	
	public static Constructor<?> getConstructor(Class<?> targetClass)
	{
		Constructor<?>[] constructors = targetClass.getDeclaredConstructors();
		int constructorCount = constructors.length;
		// Private constructors count too, which is what lets BeanSource.fromClass read the single
		// constructor's modifiers before choosing a source.
		if (constructorCount != 1)
		{
			throw new BeanException("While trying to pickup the constructor of " + targetClass + ", we found " + constructorCount + " of them, but we expected to only find exactly 1");
		}
		return constructors[0];
	}
	
	private BeanSourceConstructor(Constructor<?> constructor)
	{
		this.constructor = constructor;
		
		Class<?> output = getOutputClass();
		// check that we can call the constructor
		if (Modifier.isAbstract(output.getModifiers()))
		{
			throw new BeanException("It is not really possible to create an instance of " + output + " as the class is marked as abstract");
		}
		if (!Modifier.isPublic(output.getModifiers()))
		{
			throw new BeanException("It is not really possible to create an instance of " + output + " as the class is not marked as public");
		}
		if (!Modifier.isPublic(constructor.getModifiers()))
		{
			throw new BeanException("It is not really possible to call the constructor of " + output + " as its modifier is not public");
		}
		
	}
	
	@Override
	public String getName()
	{
		// For a class a.b.Foo this gives "a.b.Foo(...)", whatever the parameter count.
		return constructor.getDeclaringClass().getName() + "(...)";
	}
	
	@Override
	public Class<?> getOutputClass()
	{
		return constructor.getDeclaringClass();
	}
	
	@Override
	public Parameter[] getParameters()
	{
		return constructor.getParameters();
	}
	
	@Override
	public Object create(Object[] args)
	{
		String errorPrefix = "When calling the constructor of " + getOutputClass();
		try
		{
			// args must match getParameters in number, order and type; a mismatch makes
			// newInstance throw IllegalArgumentException, which is not caught here.
			return constructor.newInstance(args);
		}
		catch (InvocationTargetException e)
		{
			// Uses the constructor's own exception as the cause, not the reflective wrapper around
			// it.
			throw new BeanException(errorPrefix + ", it threw a unexpected exception", e.getCause());
		}
		catch (IllegalAccessException e)
		{
			throw new BeanException(errorPrefix + ", it was found to not be accessible", e);
		}
		catch (InstantiationException e)
		{
			throw new BeanException(errorPrefix + ", it was found to be abstract, we cannot make a new instance of it", e);
		}
	}
	
	public static class PrivateConstructorException extends Exception {
		private PrivateConstructorException() {
			
		}
	}
	
}
