/*
 * A type annotation, kept at runtime for reflection, that names one Trait subtype.
 */
package obromex.library.commons.trait.phantom;

import obromex.library.commons.trait.Trait;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Phantomizeable {
	
	Class<? extends Trait> value();
	
}
