/*
 * Paragraph element; with no text or empty text it has no children and writes <p></p>.
 */
package org.brabevo.html;

public class P extends InlineContainer{

    public P(String text) {
        super("p");
        addTextChild(text);        
    }
    
    public P() {
        this("");
    }
    
    
}
