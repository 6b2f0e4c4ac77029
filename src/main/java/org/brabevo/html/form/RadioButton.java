package org.brabevo.html.form;

/**
 * Buttons sharing a name form one group, and only the checked button's value is submitted.
 */
public class RadioButton extends Input {
    
    public RadioButton() {
        super("input", "radio");
    }
    
    public RadioButton(String name) {
        super("input", "radio", name);
    }
    
    /**
	 * Set whether the RadioButton is selected or not.
	 * @param selected
	 */
	public RadioButton setSelected(boolean selected) {
		if (selected) {
			setAttribute("checked", "checked");
		}
		else {
			removeAttribute("checked");
		}
		
		return this;
	}
}
