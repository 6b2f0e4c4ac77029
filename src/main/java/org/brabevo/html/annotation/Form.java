/*
 * Runtime class annotation, inherited by subclasses, describing one form: a name used as lookup
 * key and default id, action, a method defaulting to POST, an optional legend, a wrapper class and
 * page order.
 */
package org.brabevo.html.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface Form {
    String container() default "";

    String[] containerCssClasses() default {};

    String[] cssClasses() default {};

    String name() default "";

    String action() default "";

    String method() default "POST";

    String legend() default "";

    String id() default "";

    int index() default 0;
}
