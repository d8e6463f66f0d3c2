package obromex.library.commons.beans.sources.impl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Use this annotation on any single public static method within a class that is
 * intended to produce a new instance of itself. When a class has such a method,
 * its constructor has to be private - making only the method accessible
 * 
 * The method can have parameters if needed
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BeanFactory {
	
}
