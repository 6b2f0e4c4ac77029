/*
 * Builds a select element whose choices are option text containers carrying a value attribute and
 * label text. The name is stored as the name attribute, so unlike RadioGroup it can be set at any
 * time. setSelected scans direct children, marks the option whose value equals the argument and
 * clears selected on the rest, keeping the match for getSelected.
 */
package org.brabevo.html.form;

import java.util.List;

import org.brabevo.html.BlockContainer;
import org.brabevo.html.Component;
import org.brabevo.html.TextContainer;

public class Select extends BlockContainer implements FormComponent, MultipleChoice {
    private Component selected = null;
    
    public Select(String name) {
        super("select");
        setName(name);
    }
    
    public Select() {
        super("select");
    }
    
    public Component getSelected() {
        return selected;
    }
    
    public MultipleChoice setSelected(String selected) {
        List<Component> children = getChildren();
        for (Component child : children) {
            if (child instanceof TextContainer) {
                String txt = child.getAttribute("value");
                if (txt.equals(selected)) {
                    if (child.getAttribute("selected") == null) {
                        child.setAttribute("selected", "selected");
                    }
                    this.selected = child;
                }
                else if (child.getAttribute("selected") != null) {
                    child.removeAttribute("selected");
                }
            }
        }
        
        return this;
    }
    
    /**
	 * Set the name of the FormComponent.
	 * 
	 * @param name
	 * @return this
	 */
	public FormComponent setName(String name) {
		setAttribute("name", name);
		return this;
	}
	
	/**
	 * Get the name alternative to <code>getAttribute("name")</code>.
	 * 
	 * @return String name of the FormComponent
	 */
	public String getName() {
		return getAttribute("name");
	}
	
	/**
	 * The value doubles as the visible label, so addChoice("red") yields an option with value red
	 * and text red.
	 */
	public MultipleChoice addChoice(String value) {
        return addChoice(value, value);
    }
    
    public MultipleChoice addChoice(String value, String label) {
        TextContainer tc = new TextContainer("option");
        tc.setAttribute("value", value);
        tc.setText(label);
        addChild(tc);
        
        return this;
    }
}
