/*
 * Input element with a type attribute fixed at construction. Name and value are held only as
 * attributes, so getName and getValue return whatever getAttribute yields. isEmpty reports true
 * for every input.
 */
package org.brabevo.html.form;

import org.brabevo.html.Component;

public class Input extends Component implements FormComponent {
    
    public Input(String tag, String type, String name) {
        super(tag);
        setAttribute("type", type);
        setName(name);
    }
    
    public Input(String tag, String type) {
        super(tag);
        setAttribute("type", type);
    }
    
    @Override
    public boolean isEmpty() {
        return true;
    }
    
    public String getValue() {
        return getAttribute("value");
    }
    
    public Input setValue(String value) {
        setAttribute("value", value);
        return this;
    }
    
    public Input setName(String name) {
        setAttribute("name", name);
        return this;
    }
    
    public String getName() {
        return getAttribute("name");
    }
}
