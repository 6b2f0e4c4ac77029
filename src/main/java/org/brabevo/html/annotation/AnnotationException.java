/*
 * Checked exception thrown while building html from annotations, for example when no name can be
 * derived for a form field.
 */
package org.brabevo.html.annotation;

public class AnnotationException extends Exception {
    public AnnotationException(String s) {
        super(s);
    }

    public AnnotationException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public AnnotationException(Throwable throwable) {
        super(throwable);
    }
}
