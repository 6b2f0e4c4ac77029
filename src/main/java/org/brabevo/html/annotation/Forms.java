package org.brabevo.html.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * FormProcessor picks the form whose hidden "h_f_v_" field was submitted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
/**
 * The list of forms to be rendered in the HTML file when used with
 * reflection programming.
 */
public @interface Forms {
    public Form[] value();
}
