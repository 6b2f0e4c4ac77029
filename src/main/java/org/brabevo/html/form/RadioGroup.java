/*
 * Groups radio buttons in a div, each preceded by a label linked through a generated id. The group
 * name lives in a field rather than an attribute, and it must be set before addChoice because each
 * button copies it and ids are built from it. setSelected walks the direct children, checks the
 * button whose value matches and unchecks the others, remembering the match for getSelected.
 */
package org.brabevo.html.form;

import java.util.List;

import org.brabevo.html.BlockContainer;
import org.brabevo.html.Component;

public class RadioGroup extends BlockContainer implements FormComponent, MultipleChoice {
    private Component selected = null;
    private String name = "";
    private int count = 0;
    
    public RadioGroup(String name) {
        super("div");
        setName(name);
    }
    
    public RadioGroup() {
        super("div");
    }
    
    public RadioGroup setName(String name) {
        this.name = name;
        return this;
    }
    
    public String getName() {
        return name;
    }
    
    public MultipleChoice addChoice(String value) {
        return addChoice(value, value);
    }
    
    public MultipleChoice addChoice(String value, String label) {
        // With name size, the first three choices get ids size0, size1 and size2; count only
        // grows, so ids stay unique within the group.
        String id = name+(count++);
        addChild(new Label(id, label));
        RadioButton rb = new RadioButton(getName());
        rb.setId(id);
        rb.setValue(value);
        addChild(rb);
        return this;
    }
    
    public Component getSelected() {
        return selected;
    }
    
    public MultipleChoice setSelected(String selected) {
        List<Component> children = getChildren();
        for (Component child : children) {
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton)child;
                String txt = button.getValue();
                if (txt.equals(selected)) {
                    if (child.getAttribute("checked") == null) {
                        child.setAttribute("checked", "checked");
                    }
                    this.selected = child;
                }
                else if (child.getAttribute("checked") != null) {
                    child.removeAttribute("checked");
                }
            }
        }
        
        return this;
    }
}
