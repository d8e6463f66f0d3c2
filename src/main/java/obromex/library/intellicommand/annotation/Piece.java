package obromex.library.intellicommand.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a parameter as a piece of the command; the value optionally gives an explicit name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Piece
{
	
	/**
	 * Marker for no explicit name. A piece literally named this reads as unnamed.
	 */
	static final String PARAMETER_NAME_AUTOMATIC = "__AUTOMATIC__";
	
	String value() default PARAMETER_NAME_AUTOMATIC;
	
}
