package obromex.library.intellicommand.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Applicable to classes and parameters; the value optionally gives an explicit name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.PARAMETER})
public @interface Include
{
	// Default meaning no explicit name. An explicit name equal to this reads as unnamed.
	static final String PARAMETER_NAME_AUTOMATIC = "__AUTOMATIC__";
	
	String value() default PARAMETER_NAME_AUTOMATIC;
}
