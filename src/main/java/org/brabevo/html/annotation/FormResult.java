package org.brabevo.html.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * name overrides the submitted field name, and className overrides the type the value is converted
 * to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
/**
 * The annotation which is used to process the result of a form
 * submission when using reflection programming.
 */
public @interface FormResult {
    public String name() default "";
    public String className() default "";
}
