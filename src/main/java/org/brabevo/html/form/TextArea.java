/*
 * Wraps a textarea element as a text container and form component, storing the control's name in
 * its name attribute so getName reads back what setName or the constructor set.
 */
package org.brabevo.html.form;

import org.brabevo.html.TextContainer;

/**
 * Multi-line text field; its text is the content between the tags, so it always gets an end tag.
 */
public class TextArea extends TextContainer implements FormComponent {
    
    public TextArea() {
        super("textarea");
    }
    
    public TextArea(String name) {
        // Runs the no-argument constructor first so the tag exists before the name attribute is
        // stored.
        this();
        setName(name);
    }
    
    public TextArea setName(String name) {
        setAttribute("name", name);
        return this;
    }
    
    public String getName() {
        return getAttribute("name");
    }
}
