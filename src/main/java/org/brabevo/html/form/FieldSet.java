/*
 * Builds a fieldset element; addLegend adds a legend text child holding the title and returns this
 * for chaining.
 */
package org.brabevo.html.form;

import org.brabevo.html.BlockContainer;
import org.brabevo.html.TextContainer;

public class FieldSet extends BlockContainer {
    
    public FieldSet() {
        super("fieldset");
    }
    
    public FieldSet addLegend(String title) {
        TextContainer legend = new TextContainer("legend");
        legend.setText(title);
        addChild(legend);
        return this;
    }
}
