/*
 * Single-line text input, optionally named at construction through Input's three-argument
 * constructor.
 */
package org.brabevo.html.form;

public class TextInput extends Input {
    
    public TextInput() {
        super("input", "text");
    }
    
    public TextInput(String name) {
        super("input", "text", name);
    }
}
