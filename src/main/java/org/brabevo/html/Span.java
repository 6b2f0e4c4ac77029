/*
 * Span with optional text; empty or missing text adds no child.
 */
package org.brabevo.html;

public class Span extends InlineContainer{

    public Span(String text) {
        super("span");
        addTextChild(text);        
    }
    
    public Span() {
        this("");
    }
}
