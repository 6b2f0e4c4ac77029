/*
 * Builds a label element linked to a control through its for attribute; the two-argument
 * constructor adds the text as a child before setting for.
 */
package org.brabevo.html.form;

import org.brabevo.html.InlineContainer;

public class Label extends InlineContainer {
    
    public Label(String forId) {
        super("label");
        setFor(forId);
    }
    
    public Label(String forId, String text) {
        super("label");
        this.addTextChild(text);
        setFor(forId);
    }
    
    public Label setFor(String forId) {
        setAttribute("for", forId);
        return this;
    }
    
    public String getFor() {
        return getAttribute("for");
    }
}
