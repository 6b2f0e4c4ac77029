/*
 * Page skeleton. The constructor adds head and then body, and fills the head with a content-type
 * meta element and a title. Stylesheets and scripts are appended to the head after those, in call
 * order. Page content goes into getBody.
 */
package org.brabevo.html;

public class Html extends BlockContainer {
    
    private BlockContainer head = new BlockContainer("head");
    private BlockContainer body = new BlockContainer("body");

    public Html(String title) {
        super("html");
        addChild(head);
        addChild(body);
        EmptyComponent meta = new EmptyComponent("meta");
        meta.setAttribute("http-equiv","content-type");
        meta.setAttribute("content","text/xhtml; charset=iso-8859-1");
        head.addChild(meta);
        head.addChild(new TextContainer("title", title));
    }
    
    public Html() {
        this("no title");
    }

    public BlockContainer getHead() {
        return head;
    }

    public BlockContainer getBody() {
        return body;
    }
    
    public Html addStylesheet(String href) {
        head.addChild(new StylesheetLink(href));
        return this;
    }
    
    public Html addScript(Script script) {
        head.addChild(script);
        return this;
    }
}
