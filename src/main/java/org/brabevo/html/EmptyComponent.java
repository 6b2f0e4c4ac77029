/*
 * Void element with no children; HtmlWriter writes it self-closing, with no end tag.
 */
package org.brabevo.html;

public class EmptyComponent extends Component {

    public EmptyComponent(String tag) {
        super(tag);
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
    
    
}
