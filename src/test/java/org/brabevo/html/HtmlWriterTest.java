/*
 * Exercises the HTML component model through the strings HtmlWriter produces. It covers the page
 * printed by the demo main method, head order and escaping, which children each container accepts
 * and where they land, and class lookup by whole token. Assertions either compare exact markup or
 * use regexes that tolerate attributes in any order.
 */
package org.brabevo.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class HtmlWriterTest {

    @Test
    public void demoPrintsPageWithForm() {
        // Keeps the real System.out so the finally block can restore it even if main throws,
        // leaving later tests printing to the console.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            HtmlWriter.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String page = buf.toString();
        assertTrue(page.contains("<textarea name=\"area\"></textarea>"));
        assertTrue(page.contains("<fieldset><legend>An interesting form</legend>"));
        // (?s) lets .* span line breaks, and [^>]* accepts other attributes on either side of
        // selected.
        assertTrue(page.matches("(?s).*<option[^>]*selected=\"selected\"[^>]*>oranges</option>.*"));
    }

    @Test
    public void writesHeadInOrderAndEscapes() {
        Html html = new Html("a < b");
        html.addStylesheet("s.css?a=1&b=\"2\"");
        html.addScript(new Script("if(a < b && c) {}"));
        html.getBody().addChild(new P("x > y & \"z\""));
        html.getBody().addChild(new Anchor("#top", "top"));
        DefinitionList dl = new DefinitionList().addDefinition("k", "v");
        html.getBody().addChild(dl);
        String page = HtmlWriter.writeComponent(html);

        // The head must open with meta, then the escaped title, then the self-closing link, then
        // the script.
        assertTrue(page.matches("(?s)<html><head><meta [^>]*/><title>a &lt; b</title>"
                + "<link [^>]*/><script .*"));
        assertFalse(page.contains("</link>"));
        // Attribute values escape both the ampersand and double quotes.
        assertTrue(page.contains("href=\"s.css?a=1&amp;b=&quot;2&quot;\""));
        // Script text is written unescaped between commented CDATA markers, each on its own line.
        assertTrue(page.contains(">/* <![CDATA[ */\nif(a < b && c) {}\n/* ]]> */</script></head>"));
        // Element text escapes <, > and &, but double quotes stay as they are.
        assertTrue(page.contains("<body><p>x &gt; y &amp; \"z\"</p><a href=\"#top\">top</a>"
                + "<dl><dt>k</dt><dd>v</dd></dl></body>"));
    }

    @Test
    public void containersKeepOnlyWhatTheyMayHold() {
        Div div = new Div();
        // A Div silently drops a bare Text child, so its child list stays empty.
        div.addChild(new Text("bare"));
        assertTrue(div.getChildren().isEmpty());

        Span span = new Span();
        // addChild returns the container, so calls chain. The Div and the Link are dropped and
        // only the inner Span is kept.
        span.addChild(new Div()).addChild(new Link()).addChild(new Span("ok"));
        assertEquals("<span><span>ok</span></span>", HtmlWriter.writeComponent(span));

        TextContainer tc = new TextContainer("b", "first");
        tc.setText("second");
        // setText replaces the earlier text, and a TextContainer ignores component children.
        tc.addChild(new Span("x"));
        assertEquals("<b>second</b>", HtmlWriter.writeComponent(tc));
        Container list = new Container("ul");
        list.addChild(new TextContainer("li", "one"));
        assertEquals("<ul><li>one</li></ul>", HtmlWriter.writeComponent(list));

        Div other = new Div();
        P p = new P("p");
        div.addChild(p);
        // Removing from a container that is not the parent leaves p attached to div.
        other.removeChild(p);
        assertSame(div, p.getParent());
        P first = new P("first");
        P last = new P("last");
        // Out-of-range positions clamp: -5 puts first at the front and 99 appends last, giving
        // first, p, last.
        div.addChild(first, -5).addChild(last, 99);
        assertEquals(Arrays.asList(first, p, last), div.getChildren());
    }

    @Test
    public void matchesClassesByWholeToken() {
        Div root = new Div();
        Div a = new Div();
        a.addClass("x");
        Span a1 = new Span();
        a1.addClass("x").addClass("z").addClass("w");
        a.addChild(a1);
        Span b = new Span();
        b.addClass("x").addClass("z");
        Div c = new Div();
        Span c1 = new Span();
        c1.addClass("w");
        c.addChild(c1);
        root.addChild(a).addChild(b).addChild(c);

        // The non-recursive lookup checks direct children only, so a1 is absent. The recursive
        // list is depth-first, so a1 follows its parent a.
        assertEquals(Arrays.asList(a, b), root.getChildrenWithClass("x"));
        assertEquals(Arrays.asList(a, a1, b), root.getChildrenWithClassRecursive("x"));
        // The first-match search checks every direct child before descending. It therefore returns
        // b for z, even though a1 under the earlier a also has z.
        assertSame(b, root.getFirstChildWithClassRecursive("z"));
        assertSame(a1, root.getFirstChildWithClassRecursive("w"));

        b.addClass("zz");
        b.removeClass("z");
        // Removing z deletes only that token and leaves zz, so matching compares whole tokens, not
        // substrings.
        assertEquals("x zz", b.getAttribute("class"));
        assertFalse(b.hasClass("z"));
        assertTrue(b.hasClass("zz"));
    }
}
