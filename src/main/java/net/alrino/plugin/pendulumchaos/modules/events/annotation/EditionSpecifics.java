package net.alrino.plugin.pendulumchaos.modules.events.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to store every {@link EditionSpecific} of a class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface EditionSpecifics {
    /**
     * All {@link EditionSpecific}s of a class
     */
    EditionSpecific[] value();
}
