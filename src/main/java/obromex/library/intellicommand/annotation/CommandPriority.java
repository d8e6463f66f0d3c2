/*
 * A runtime method annotation carrying an integer priority, which is zero when omitted.
 */
package obromex.library.intellicommand.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CommandPriority
{
	int value() default 0;
}
