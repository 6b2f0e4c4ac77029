/*
 * Runtime class annotation holding several Fieldset declarations so that one class can declare
 * more than one fieldset.
 */
package org.brabevo.html.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Fieldsets {
    Fieldset[] value();
}
