/*
 * Inline element that accepts only inline containers and Text, so block containers and void
 * elements added to it are silently dropped. addTextChild wraps a string in a Text child and skips
 * null or empty strings.
 */
package org.brabevo.html;

public class InlineContainer extends Container {

    public InlineContainer(String tag) {
        super(tag);
    }
    
    public InlineContainer(String tag, String text) {
        super(tag);
        addTextChild(text);
    }
    
    public InlineContainer addTextChild(String text) {
        if(text != null && text.length() != 0) {
            this.addChild(new Text(text));
        }
        return this;
    }

    @Override
    public boolean canAdd(Component c) {
        if(!(c instanceof InlineContainer || c instanceof Text)) {
            return false;
        }
        return true;
    }

}
