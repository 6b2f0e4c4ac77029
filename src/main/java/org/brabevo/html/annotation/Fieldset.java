/*
 * Runtime class annotation declaring a named fieldset, with an optional legend and CSS classes,
 * placed in the form whose name equals form.
 */
package org.brabevo.html.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Fieldset {

    String form();
    String[] cssClasses() default {};
    String legend() default "";
    int index() default 0;
    String name();
}
