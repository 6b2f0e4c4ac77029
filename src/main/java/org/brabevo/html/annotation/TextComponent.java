package org.brabevo.html.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets reflection read it from methods. Every attribute is optional, defaulting
 * to an empty string or array, or 0 for index.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
/**
 * The annotation which is used to decorate a method that returns a
 * String object via a call to either <code>toString()</code> or some
 * other method.
 * 
 */
public @interface TextComponent {
    public String container() default "";
    public String[] containerCssClasses() default {};
    public String component() default "";
    public String heading() default "";
    public String[] cssClasses() default {};
    public String id() default "";
    public int index() default 0;
}
