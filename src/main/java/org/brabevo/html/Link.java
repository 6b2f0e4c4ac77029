/*
 * Void link element whose setters write the type, rel and href attributes and return the Link so
 * calls can be chained.
 */
package org.brabevo.html;

public class Link extends EmptyComponent {

    public Link() {
        super("link");
    }

    public Link setType(String type) {
        setAttribute("type", type);
        return this;
    }
    
    public Link setRel(String rel) {
        setAttribute("rel", rel);
        return this;
    }
    
    public Link setHref(String href) {
        setAttribute("href", href);
        return this;
    }
    
}
