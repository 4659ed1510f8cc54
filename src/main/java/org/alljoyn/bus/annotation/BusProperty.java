package org.alljoyn.bus.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation used to mark the properties of an AllJoyn interface. For setters, the name
 * must start with "set"; for getters, "is" for a method with a boolean result and "get" for
 * any other return type. The part of the method name following the prefix will be transformed
 * to lowercase.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface BusProperty {

    /**
     * The name of this property. If not set, the part of the method name following the prefix
     * is used. For example, "getSimpleProp" would map to "simpleProp".
     */
    String name() default "";

    /**
     * A BusSignal signature string designating the type for the property. Only needs to be
     * specified to disambiguate that the type should be a signed or unsigned integer.
     * Otherwise the value will be obtained from the signature of the method parameter or
     * return value.  The only valid values are:
     * <ul>
     * <li>{@code "y"}:  A byte</li>
     * <li>{@code "q"}:  An unsigned 16-bit integer</li>
     * <li>{@code "n"}:  A signed 16-bit integer</li>
     * <li>{@code "u"}:  An unsigned 32-bit integer</li>
     * <li>{@code "i"}:  A signed 32-bit integer</li>
     * <li>{@code "t"}:  An unsigned 64-bit integer</li>
     * <li>{@code "x"}:  A signed 64-bit integer</li>
     * <li>{@code "as"}: An array of Strings</li>
     * <li>{@code "a{s<any-other-signature>}"}: A Dictionary where the key be a String</li>
     * <li>{@code "(<signatures>)"}: A Structure, where signature is the signature of fields</li>
     * </ul>
     */
    String signature() default "";

    /**
     * A description of this property in the interface in {@link BusInterface#descriptionTranslator() translated text}.
     */
    String description() default "";
}
