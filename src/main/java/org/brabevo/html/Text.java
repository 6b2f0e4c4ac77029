/*
 * Text node holding a string that is never null: passing null to the constructor or setText keeps
 * the previous value, which starts empty.
 */
package org.brabevo.html;

public class Text extends Component {
    
    private String text = "";

    public Text(String text) {
        super("");
        setText(text);
    }

    public String getText() {
        return text;
    }

    public Text setText(String text) {
        if(text != null) {
            this.text = text;
        }
        return this;
    }
    
    
    
    
}
