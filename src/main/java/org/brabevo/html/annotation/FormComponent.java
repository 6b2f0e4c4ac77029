/*
 * Runtime method annotation that turns a getter's value into a form field placed in the named form
 * or fieldset. component and container take full class names, values with valueLabels give
 * choices, and index orders fields within their target.
 */
package org.brabevo.html.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FormComponent {

    String name() default "";

    String form() default "";

    String container() default ""; // if there is a container put it in

    String[] containerCssClasses() default {};

    String component() default ""; // full class name

    String[] cssClasses() default {};

    String[] values() default {};

    String[] valueLabels() default {};

    String id() default "";

    String label() default "";

    int index() default 0;

    String fieldset() default "";
}
