/*
 * Wraps a form element whose setters write the method, action and name attributes and return the
 * same instance, so calls can be chained.
 */
package org.brabevo.html.form;

import org.brabevo.html.BlockContainer;

public class Form extends BlockContainer {
    
    public Form() {
        super("form");
    }
    
    public Form setMethod(String method) {
        setAttribute("method", method);
        return this;
    }
    
    public Form setAction(String action) {
        setAttribute("action", action);
        return this;
    }
    
    public Form setName(String name) {
        setAttribute("name", name);
        return this;
    }
}
