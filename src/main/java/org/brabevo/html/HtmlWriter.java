/*
 * Serializes a component tree to markup through recursion in writeComponent. Text nodes are
 * written escaped, except directly under a Script, where the text is written raw. Every other
 * component writes its start tag with attributes, then its children if it is a Container, then an
 * end tag unless isEmpty marks it void. main assembles a sample page with a script and a form and
 * prints the markup.
 */
package org.brabevo.html;

import java.util.List;
import java.util.Map;

import org.brabevo.html.form.Checkbox;
import org.brabevo.html.form.FieldSet;
import org.brabevo.html.form.Form;
import org.brabevo.html.form.Label;
import org.brabevo.html.form.RadioButton;
import org.brabevo.html.form.Select;
import org.brabevo.html.form.TextArea;
import org.brabevo.html.form.TextInput;

public class HtmlWriter {
    
    /**
     * Values are always double-quoted, so escaping the double quote keeps the value inside them;
     * single quotes pass through. A null value writes no attribute.
     */
    public static String writeAttribute(String key, String value) {
        if(value == null) {
            return "";
        }
        return " " + key + "=\"" + escape(value, true) + "\"";
    }

    /**
     * Replaces &, < and > everywhere, and replaces the double quote only when attribute is true.
     * For example, a<b & "c" becomes a&lt;b &amp; "c" in text and a&lt;b &amp; &quot;c&quot; in an
     * attribute. Null passes through unchanged.
     */
    private static String escape(String s, boolean attribute) {
        if(s == null) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"':
                    sb.append(attribute ? "&quot;" : "\"");
                    break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }
    
    /**
     * Attributes come out in the map's iteration order, which for the HashMap in Component is not
     * insertion order. Passing empty=true closes the tag with "/>", as in <meta .../>.
     */
    public static String writeTag(String tag, Map<String, String> attributes,boolean empty) {
        
        StringBuilder sb = new StringBuilder("<" + tag);
        for (String s : attributes.keySet()) {
            String val = attributes.get(s);
            
            sb.append(writeAttribute(s,val));
            
        }
        if(empty) {
            sb.append("/>");
        } else {
            sb.append(">");
        }
        return sb.toString();
        
    }
    
    /**
     * Only a Text whose direct parent is a Script is written raw, which keeps the CDATA markers
     * and script characters such as < intact. For example, a <p class="x"> holding Text "a&b"
     * gives <p class="x">a&amp;b</p>.
     */
    public static String writeComponent(Component c) {
        
        StringBuilder sb = new StringBuilder();
        if(c instanceof Text) {
               if(c.getParent() instanceof Script) {
                   sb.append(((Text) c).getText());
               } else {
                   sb.append(escape(((Text) c).getText(), false));
               }
        } else {
            sb.append(writeTag(c.getTag(), c.getAttributes(),c.isEmpty()));
            if(c instanceof Container) {
                Container container = (Container) c;
                List<Component> cs = container.getChildren();
                for (Component comp : cs) {
                    sb.append(writeComponent(comp));
                }       
            }    
            // Non-void elements always get an end tag, even with no children, as in <p></p>.
            if(!c.isEmpty()) {
                 sb.append("</" + c.getTag() + ">");
            }
        }
        return sb.toString();
    }

    public static void main(String[] args) {
        Html html = new Html("a page");
        html.addScript(createScript());
        BlockContainer body = html.getBody();
        body.addChild(new P("this is a form"));
        Form form = new Form();
        body.addChild(form);
        form.setName("form1").setAction("form.cgi").setMethod("POST");
        FieldSet fs = new FieldSet().addLegend("An interesting form");
        form.addChild(fs);
        TextInput ti = new TextInput("nameField");
        fs.addChild(new Span("Enter your name:")).addChild(ti);
        TextArea area = new TextArea("area");
        fs.addChild(new P("Enter your text:")).addChild(area).addChild(new P("Please select"));
        Select select = new Select("items");
        select.addChoice("apples").addChoice("pears").addChoice("oranges").setSelected("oranges");
        fs.addChild(select).addChild(new P("Please choose"));
        RadioButton rb1 = new RadioButton("radio");
        rb1.setValue("radio1").setId("rdo1");
        fs.addChild(rb1).addChild(new Label("rdo1", "first"));
        RadioButton rb2 = new RadioButton("radio");
        rb2.setValue("radio2").setId("rdo2");
        rb2.setSelected(true);
        fs.addChild(rb2).addChild(new Label("rdo2", "second")).addChild(new P("True?"));
        Checkbox cb = new Checkbox("check");
        fs.addChild(cb);
        String val = writeComponent(html);
        System.out.println(val);
    }

    private static Script createScript() {
        String js = "document.writeln('Hello from JS');";
        return new Script(js);
    }
}
