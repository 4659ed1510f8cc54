package org.alljoyn.bus.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation used to mark the attributes of an AllJoyn interface
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BusInterface {
    /**
     * The name of this interface.  If not specified, the package-qualified class name
     * will be used.
     */
    String name() default "";

    /**
     * A description for this interface in {@link #descriptionTranslator() translated text}.
     */
    String description() default "";

    /**
     * The ISO 639-1 language code for the language the {@link #description()} is in.
     */
    String descriptionLanguage() default "";

    /**
     * The translator ID associated with the {@link #description()}.
     */
    String descriptionTranslator() default "";
}
