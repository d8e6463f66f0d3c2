package net.alrino.plugin.pendulumchaos.modules.events.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.alrino.plugin.pendulumchaos.modules.config.Edition;

/**
 * Annotation for storing the information that an event will only work in a certain plugin edition,
 * or that it has a custom name that it will use in a different edition.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Repeatable(EditionSpecifics.class)
public @interface EditionSpecific {
    /**
     * The different name that the event will be called in the different edition.
     */
    String differentName() default NAME_INHERIT;

    /**
     * The plugin edition to which this event applies.
     */
    Edition edition();

    /**
     * Whether this event will not work in any other edition.
     */
    boolean exclusive() default false;

    /**
     * Constant for indicating that the event will inherit the name from {@link PendulumEvent}
     */
    String NAME_INHERIT = "__INHERIT_NAME__";
}
