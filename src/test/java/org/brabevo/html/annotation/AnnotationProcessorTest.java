/*
 * Builds pages from annotated beans with AnnotationProcessor and checks the written markup. Html
 * supplies the title and stylesheet. Form and Fieldset group getters into controls, while
 * FormComponent and TextComponent place getter values by index. A bean without Html yields an
 * empty string, and a getter whose name yields no field name raises AnnotationException.
 */
package org.brabevo.html.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.brabevo.html.Component;
import org.brabevo.html.HtmlWriter;
import org.junit.Test;

public class AnnotationProcessorTest {

    public enum Size { SMALL, LARGE }

    /**
     * container names a class by its full name; the form is wrapped in it with class box, and the
     * form's fieldset gets class orderform.
     */
    @Html(title = "Shop", stylesheet = "shop.css")
    @Form(name = "order", action = "buy", legend = "Order", container = "org.brabevo.html.Div",
            containerCssClasses = "box", cssClasses = "orderform")
    @Fieldset(form = "order", name = "extras", legend = "Extras", cssClasses = {"extras", "wide"})
    public static class Shop {
        // Index, not declaration order, sets the field order, so count (1) precedes customer (2).
        // The label becomes a label element pointing at the customer id.
        @FormComponent(form = "order", label = "Name", index = 2)
        public String getCustomer() { return "Ann & Bo"; }

        @FormComponent(form = "order", index = 1)
        public int getCount() { return 3; }

        // An is-getter returning a boolean becomes a checkbox with id gift, checked because it
        // returns true.
        @FormComponent(form = "order", index = 3)
        public boolean isGift() { return true; }

        // valueLabels has only one entry, so SMALL shows Small while LARGE falls back to its
        // value. LARGE is selected because the getter returns it.
        @FormComponent(form = "order", index = 4, values = {"SMALL", "LARGE"}, valueLabels = {"Small"})
        public Size getSize() { return Size.LARGE; }

        // component picks the control class, fieldset nests it in the extras fieldset, and name
        // sets both id and name to note.
        @FormComponent(fieldset = "extras", name = "note", component = "org.brabevo.html.form.TextArea")
        public String getComment() { return "wrap it"; }

        // Index -1 places this paragraph before the form box.
        @TextComponent(id = "intro", index = -1)
        public String getIntro() { return "Welcome"; }

        // A null value still yields a paragraph, written as an empty p after the form box.
        @TextComponent(index = 5)
        public String getFooter() { return null; }
    }

    /**
     * Has no Html annotation, so buildString returns an empty string.
     */
    @Form(name = "f")
    public static class NoPage {
        @FormComponent(form = "f")
        public String getValue() { return ""; }
    }

    @Html
    @Form(name = "f")
    public static class Unnamed {
        /**
         * fetchValue starts with neither get nor is, so no field name can be derived and
         * processing fails with a message mentioning name.
         */
        @FormComponent(form = "f")
        public String fetchValue() { return ""; }
    }

    @Test
    public void rendersAnnotatedBean() throws AnnotationException {
        AnnotationProcessor processor = new AnnotationProcessor();
        org.brabevo.html.Html html = processor.buildComponent(new Shop());
        String page = HtmlWriter.writeComponent(html);
        // Two separate Shop instances produce the same page, whether written from buildComponent
        // or returned by buildString.
        assertEquals(page, processor.buildString(new Shop()));

        assertTrue(page.contains("<title>Shop</title>"));
        assertTrue(page.matches("(?s).*<link [^>]*href=\"shop.css\"[^>]*/></head>.*"));
        assertTrue(page.contains("<div class=\"wspeermain\"><p id=\"intro\">Welcome</p><div class=\"box\"><form "));
        // The hidden input named h_f_v_ plus the form name marks the form; FormProcessor only
        // processes a query containing that key.
        assertEquals("hidden", find(html, "name", "h_f_v_order").getAttribute("type"));
        assertTrue(page.contains("<fieldset class=\"orderform\"><legend>Order</legend><div><input "));
        assertTrue(page.contains("<label for=\"customer\">Name</label>"));
        // The value attribute holds the raw text; escaping happens only when the page is written.
        assertInput(html, "customer", "text", "Ann & Bo");
        assertInput(html, "count", "text", "3");
        assertEquals("checked", find(html, "id", "gift").getAttribute("checked"));
        assertEquals("checkbox", find(html, "id", "gift").getAttribute("type"));
        assertEquals("size", find(html, "id", "size").getAttribute("name"));
        assertTrue(page.contains("<option value=\"SMALL\">Small</option>"));
        assertTrue(page.matches("(?s).*<option[^>]*selected=\"selected\"[^>]*>LARGE</option>.*"));

        int count = page.indexOf("id=\"count\"");
        int customer = page.indexOf("id=\"customer\"");
        int gift = page.indexOf("id=\"gift\"");
        int size = page.indexOf("id=\"size\"");
        // Output positions follow index: count 1, customer 2, gift 3, size 4.
        assertTrue(count < customer && customer < gift && gift < size);
        // The nested fieldset follows the select, and the Submit input closes the form's own
        // fieldset.
        assertTrue(page.matches("(?s).*</select></div><fieldset class=\"extras wide\"><legend>Extras</legend>"
                + "<div><textarea[^>]*>wrap it</textarea></div></fieldset>"
                + "<input[^>]*value=\"Submit\"[^>]*/></fieldset></form></div><p></p></div></body>.*"));
        assertEquals("note", find(html, "id", "note").getAttribute("name"));
    }

    @Test
    public void givesNoPageWithoutHtml() throws AnnotationException {
        assertEquals("", new AnnotationProcessor().buildString(new NoPage()));
    }

    @Test
    public void refusesGetterWithoutDerivableName() {
        try {
            new AnnotationProcessor().buildString(new Unnamed());
            fail("expected AnnotationException");
        } catch (AnnotationException e) {
            assertTrue(e.getMessage().contains("name"));
        }
    }

    private static Component find(org.brabevo.html.Html html, String attr, String value) {
        // Searches all descendants for the first component whose attribute equals the value.
        return html.getFirstChildRecursive(attr, value);
    }

    private static void assertInput(org.brabevo.html.Html html, String name, String type, String value) {
        Component c = find(html, "id", name);
        assertEquals(name, c.getAttribute("name"));
        assertEquals(type, c.getAttribute("type"));
        assertEquals(value, c.getAttribute("value"));
    }
}
