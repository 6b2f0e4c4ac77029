/*
 * Plain div block element, which inherits the rule that bare Text is refused.
 */
package org.brabevo.html;

public class Div extends BlockContainer {

    public Div() {
        super("div");
    }
    
}
