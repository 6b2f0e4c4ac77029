package org.brabevo.html.form;

import org.brabevo.html.BlockContainer;

/**
 * Each setter overwrites one HTML attribute and returns this, so calls can chain.
 */
public class Form extends BlockContainer {
    
    public Form() {
        super("form");
    }
    
    public Form setMethod(String method) {
        setAttribute("method", method);
        return this;
    }
    
    public Form setAction(String method) {
        setAttribute("action", method);
        return this;
    }
    
    public Form setName(String method) {
        setAttribute("name", method);
        return this;
    }
}
