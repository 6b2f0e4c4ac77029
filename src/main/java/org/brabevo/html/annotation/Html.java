package org.brabevo.html.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at runtime so it can be read by reflection, and title defaults to "No Title".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
/**
 * The annotation which is used to manipulate the top-level html tag
 * in a reflection programming setting.
 */
public @interface Html {
    public String title() default "No Title";
    public String stylesheet() default "";
}
