package org.brabevo.html.form;

/**
 * An unchecked checkbox submits nothing, which is why FormProcessor resets boolean properties to
 * false before applying values.
 */
public class Checkbox extends Input {
    
    public Checkbox() {
        super("input", "checkbox");
    }
    
    public Checkbox(String name) {
        super("input", "checkbox", name);
    }
    
    /**
	 * Set whether the Checkbox is selected or not.
	 * @param selected
	 */
	public Checkbox setSelected(boolean selected) {
		if (selected) {
			setAttribute("checked", "checked");
		}
		else {
			removeAttribute("checked");
		}
		
		return this;
	}
}
