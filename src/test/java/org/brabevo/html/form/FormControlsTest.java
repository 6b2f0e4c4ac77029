/*
 * Checks choice controls: Select and RadioGroup keep a single selection that moves on each
 * setSelected call, while Checkbox and RadioButton add or remove the checked attribute.
 */
package org.brabevo.html.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.brabevo.html.HtmlWriter;
import org.junit.Test;

public class FormControlsTest {

    @Test
    public void choicesMoveTheirMark() {
        Select select = new Select("fruit");
        // With only a value, the option shows the value itself, so the second option reads b.
        select.addChoice("a", "Apple").addChoice("b");
        select.setSelected("a");
        select.setSelected("b");
        String html = HtmlWriter.writeComponent(select);
        assertTrue(html.contains("<option value=\"a\">Apple</option>"));
        assertTrue(html.matches("<select name=\"fruit\">.*<option[^>]*selected=\"selected\"[^>]*>b</option></select>"));
        assertEquals("b", select.getSelected().getAttribute("value"));

        RadioGroup group = new RadioGroup("size");
        group.addChoice("s", "Small").addChoice("l", "Large");
        group.setSelected("s");
        group.setSelected("l");
        // Radio ids are the group name plus position, so the first is size0, and its label points
        // at that id.
        assertTrue(HtmlWriter.writeComponent(group).contains("<label for=\"size0\">Small</label>"));
        RadioButton small = (RadioButton) group.getFirstChild("id", "size0");
        assertEquals("size", small.getName());
        assertEquals("s", small.getValue());
        // Selecting l cleared the mark from s.
        assertNull(small.getAttribute("checked"));
        assertEquals("l", ((RadioButton) group.getSelected()).getValue());
        assertEquals("checked", group.getSelected().getAttribute("checked"));
    }

    @Test
    public void checkAndUncheck() {
        Checkbox cb = new Checkbox("c").setSelected(true);
        RadioButton rb = new RadioButton("r").setSelected(true);
        assertEquals("checked", cb.getAttribute("checked"));
        assertEquals("checked", rb.getAttribute("checked"));
        cb.setSelected(false);
        rb.setSelected(false);
        // setSelected(false) removes the attribute entirely, so getAttribute returns null.
        assertNull(cb.getAttribute("checked"));
        assertNull(rb.getAttribute("checked"));
    }
}
