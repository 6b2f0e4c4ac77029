/*
 * Link element pointing at a CSS stylesheet, with type and rel preset.
 */
package org.brabevo.html;

public class StylesheetLink extends Link {
    
    public StylesheetLink(String href) {
        setType("text/css");
        setRel("stylesheet");
        setHref(href);
    }
    
}
