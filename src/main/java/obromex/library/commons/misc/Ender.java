package obromex.library.commons.misc;

import obromex.library.commons.reject.ThrowRejectDueTo;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public final class Ender
{
	public static final EnderMath math = new EnderMath();
	public static final EnderText text = new EnderText();
	public static final EnderStream stream = new EnderStream();
	public static final EnderGenerics generics = new EnderGenerics();
	public static final EnderClass clazz = new EnderClass();
	
	private Ender()
	{
		ThrowRejectDueTo.forbiddenConstructionAttempt();
	}
	
	public static final class EnderMath
	{
		private EnderMath()
		{
		}
		
		/**
		 * Uniform in [min, max], both inclusive; the bounds may come in either order.
		 */
		public int randomRange(final int min, final int max)
		{
			return (int) ThreadLocalRandom.current().nextLong(Math.min(min, max), Math.max(min, max) + 1L);
		}
		
		/**
		 * Uniform in [min, max); equal bounds give min.
		 */
		public double randomRange(final double min, final double max)
		{
			return min + ThreadLocalRandom.current().nextDouble() * (max - min);
		}
		
		public int clamp(final int value, final int min, final int max)
		{
			return Math.max(min, Math.min(max, value));
		}
		
		/**
		 * Rounds half up to the given number of decimal places; NaN and infinities pass through.
		 */
		public double round(final double value, final int decimals)
		{
			if (!Double.isFinite(value))
			{
				return value;
			}
			return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
		}
		
		public long round(final Number value, final RoundingMode roundingMode)
		{
			return new BigDecimal(value.toString()).setScale(0, roundingMode).longValue();
		}
		
		/**
		 * Signed angle in radians from a to b, in [-PI, PI].
		 */
		public double angleDifference(final double a, final double b)
		{
			return Math.IEEEremainder(b - a, 2 * Math.PI);
		}
		
		/**
		 * Drops the fraction, or rounds up when the fraction is above zero and at least threshold
		 * (so a threshold of 0 is a ceiling).
		 */
		public int collapse(final double value, final double threshold)
		{
			final double whole = Math.floor(value);
			final double fraction = value - whole;
			return (int) (fraction > 0 && fraction >= threshold ? whole + 1 : whole);
		}
	}
	
	public static final class EnderText
	{
		private EnderText()
		{
		}
		
		/**
		 * Word-wraps text into chunks of at most maxLength characters, breaking at any of the
		 * separators (dropped at a break). A word longer than maxLength is cut hard.
		 */
		public List<String> splitIntoChunks(final String text, final int maxLength, final Collection<String> separators)
		{
			if (maxLength < 1)
			{
				throw new IllegalArgumentException("maxLength must be positive: " + maxLength);
			}
			final List<String> chunks = new ArrayList<>();
			final StringBuilder chunk = new StringBuilder();
			String glue = "";
			int index = 0;
			while (index < text.length())
			{
				int end = text.length();
				String separator = "";
				for (final String candidate : separators)
				{
					final int at = candidate.isEmpty() ? -1 : text.indexOf(candidate, index);
					if (at >= 0 && at < end)
					{
						end = at;
						separator = candidate;
					}
				}
				String word = text.substring(index, end);
				index = end + separator.length();
				
				if (chunk.length() > 0 && chunk.length() + glue.length() + word.length() > maxLength)
				{
					chunks.add(chunk.toString());
					chunk.setLength(0);
				}
				if (chunk.length() > 0)
				{
					chunk.append(glue);
				}
				while (word.length() > maxLength)
				{
					chunks.add(word.substring(0, maxLength));
					word = word.substring(maxLength);
				}
				chunk.append(word);
				glue = separator;
			}
			if (chunk.length() > 0)
			{
				chunks.add(chunk.toString());
			}
			return chunks;
		}
	}
	
	public static final class EnderStream
	{
		private EnderStream()
		{
		}
		
		/**
		 * Lazy and sequential: each element is taken from the iterator only when the stream needs it.
		 */
		public <T> Stream<T> from(final Iterator<T> iterator)
		{
			return StreamSupport.stream(Spliterators.spliteratorUnknownSize(iterator, Spliterator.ORDERED), false);
		}
	}
	
	public static final class EnderGenerics
	{
		private EnderGenerics()
		{
		}
		
		/**
		 * Returns the class bound to the type variable typeVariableName of declaringClass, as seen
		 * from targetClass, which extends declaringClass (directly or through other classes). A
		 * variable left unbound (a raw or still generic subclass) gives the erasure of its first
		 * bound.
		 */
		public Class<?> getGenericClass(final Class<?> targetClass, final String typeVariableName, final Class<?> declaringClass)
		{
			TypeVariable<?> variable = null;
			for (final TypeVariable<?> candidate : declaringClass.getTypeParameters())
			{
				if (candidate.getName().equals(typeVariableName))
				{
					variable = candidate;
				}
			}
			if (variable == null)
			{
				throw new IllegalArgumentException(declaringClass + " has no type variable " + typeVariableName);
			}
			if (!declaringClass.isAssignableFrom(targetClass) || declaringClass.isInterface())
			{
				throw new IllegalArgumentException(targetClass + " does not extend class " + declaringClass);
			}
			
			// Walk from targetClass up to declaringClass, binding each superclass's variables in
			// terms of what is already known below it.
			final Map<TypeVariable<?>, Class<?>> bindings = new HashMap<>();
			for (Class<?> current = targetClass; current != declaringClass; current = current.getSuperclass())
			{
				if (current.getGenericSuperclass() instanceof final ParameterizedType superType)
				{
					final TypeVariable<?>[] variables = ((Class<?>) superType.getRawType()).getTypeParameters();
					final Type[] arguments = superType.getActualTypeArguments();
					for (int i = 0; i < variables.length; i++)
					{
						bindings.put(variables[i], erase(arguments[i], bindings));
					}
				}
			}
			return erase(variable, bindings);
		}
		
		private Class<?> erase(final Type type, final Map<TypeVariable<?>, Class<?>> bindings)
		{
			if (type instanceof final Class<?> c)
			{
				return c;
			}
			if (type instanceof final ParameterizedType p)
			{
				return (Class<?>) p.getRawType();
			}
			if (type instanceof final GenericArrayType a)
			{
				return erase(a.getGenericComponentType(), bindings).arrayType();
			}
			if (type instanceof final TypeVariable<?> v)
			{
				final Class<?> bound = bindings.get(v);
				return bound != null ? bound : erase(v.getBounds()[0], bindings);
			}
			throw new IllegalArgumentException("cannot resolve " + type);
		}
	}
	
	public static final class EnderClass
	{
		private EnderClass()
		{
		}
		
		/**
		 * The class itself first, then each superclass up to and including Object.
		 */
		public List<Class<?>> getClassHierarchy(final Class<?> targetClass)
		{
			final List<Class<?>> hierarchy = new ArrayList<>();
			for (Class<?> current = targetClass; current != null; current = current.getSuperclass())
			{
				hierarchy.add(current);
			}
			return hierarchy;
		}
	}
}
