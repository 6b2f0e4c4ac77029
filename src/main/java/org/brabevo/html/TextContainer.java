/*
 * Inline element that holds at most one Text. canAdd refuses everything else and clears the
 * existing children whenever a Text arrives, so each added text replaces the last one. getText
 * returns that text or "". setText with null or empty text keeps the current text.
 */
package org.brabevo.html;

public class TextContainer extends InlineContainer{
    
    

    public TextContainer(String tag) {
        this(tag,"");
    }
    
    public TextContainer(String tag,String text) {
        super(tag);
        addTextChild(text);
    }

    @Override
    public boolean canAdd(Component c) {
        if(c instanceof Text) {
            clearChildren();
            return true;
        }
        return false;
    }
    
    public String getText() {
        if(getChildren().size() == 1) {
            Text txt = (Text) getChildren().get(0);
            return txt.getText();
        }
        return "";
    }
    
    public TextContainer setText(String text) {
        if(text != null && text.length() > 0) {
            this.addTextChild(text);
        }
        return this;
    }
}
