/*
 * Builds an <a> element whose href is the given link; when only a link is passed, the link also
 * becomes the visible text.
 */
package org.brabevo.html;

public class Anchor extends InlineContainer {
    
    public Anchor() {
        super("a");        
    }
    public Anchor(String link) {
        super("a", link);
        setAttribute("href", link);
    }
    
    public Anchor(String link, String text) {
        super("a", text);
        setAttribute("href", link);
    }
    
    

}
