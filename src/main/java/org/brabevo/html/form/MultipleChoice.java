/*
 * Contract shared by RadioGroup and Select for adding value/label choices and marking one choice,
 * matched by value, as selected.
 */
package org.brabevo.html.form;

import org.brabevo.html.Component;

public interface MultipleChoice {
    
    public MultipleChoice addChoice(String value);
    
    public MultipleChoice addChoice(String value, String label);
    
    public MultipleChoice setSelected(String selected);
    
    public Component getSelected();
}
