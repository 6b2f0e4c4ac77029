/*
 * Declares an empty package-private class with no fields or methods.
 */
package org.brabevo.html.annotation;

class AnnotationProcessor$1 {}
