/*
 * Submit input whose argument sets the value attribute, its visible caption, not its name.
 */
package org.brabevo.html.form;

public class Submit extends Input {
    
    public Submit(String name) {
        super("input", "submit");
        setValue(name);
    }
}
