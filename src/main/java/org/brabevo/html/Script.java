/*
 * Script element with preset type and language attributes; HtmlWriter writes its inline code
 * unescaped.
 */
package org.brabevo.html;

public class Script extends InlineContainer{
    private static String CDATA_START = "<![CDATA[";
    private static String CDATA_END = "]]>";

    public Script() {
        super("script");
        setAttribute("type", "text/javascript");
        setAttribute("language", "javascript");
    }
    
    public Script(String text) {
        super("script", text);
        setAttribute("type", "text/javascript");
        setAttribute("language", "javascript");
    }
    
    public void setSource(String source) {
        setAttribute("src", source);
    }

    /**
     * Text that contains neither CDATA marker is wrapped in a CDATA section inside JavaScript
     * block comments; text that already holds a marker is added as it is. The Script(String)
     * constructor reaches this override through the superclass constructor.
     */
    @Override
    public InlineContainer addTextChild(String text) {
        if(text != null && text.indexOf(CDATA_START) == -1 && text.indexOf(CDATA_END) == -1) {
            text = "/* " + CDATA_START + " */\n" + text + "\n/* " + CDATA_END + " */";
        }
        if(text != null && text.length() != 0) {
            this.addChild(new Text(text));
        }
        return this;
    }
    
}
