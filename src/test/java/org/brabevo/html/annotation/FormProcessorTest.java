/*
 * Feeds URL-encoded query strings to FormProcessor.process and checks both the setters it calls
 * and the summary component it returns. Nothing is applied unless the hidden h_f_v_order key is
 * present. Values are decoded and converted to each setter's parameter type. Every applied field
 * becomes a dt/dd pair under a Configured heading naming the class.
 */
package org.brabevo.html.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.brabevo.html.HtmlWriter;
import org.junit.Test;

public class FormProcessorTest {

    public enum Size { SMALL, LARGE }

    @Form(name = "order")
    public static class Order {
        /**
         * The defaults show which setters ran: customer stays none and age stays 7 when skipped.
         */
        private String customer = "none";
        private int count = 1;
        private int age = 7;
        private boolean gift = true;
        private Size size = Size.SMALL;
        private Number weight;

        @FormComponent(form = "order")
        public String getCustomer() { return customer; }
        public void setCustomer(String customer) { this.customer = customer; }

        @FormComponent(form = "order")
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }

        @FormComponent(form = "order")
        public int getAge() { return age; }
        public void setAge(int age) { this.age = age; }

        @FormComponent(form = "order")
        public boolean isGift() { return gift; }
        public void setGift(boolean gift) { this.gift = gift; }

        @FormComponent(form = "order")
        public Size getSize() { return size; }
        public void setSize(Size size) { this.size = size; }

        @FormComponent(form = "order")
        public Number getWeight() { return weight; }
        /**
         * FormResult reads the parameter kg instead of weight and builds the value with Integer,
         * so kg=70 stores Integer 70.
         */
        @FormResult(name = "kg", className = "java.lang.Integer")
        public void setWeight(Number weight) { this.weight = weight; }

        @FormComponent(form = "order")
        public String getBroken() { return ""; }
        /**
         * Always throws, so the test can check that a setter failure is reported in the summary
         * instead of propagating.
         */
        public void setBroken(String broken) { throw new IllegalStateException("refused"); }
    }

    /**
     * Shares the form name order, so one h_f_v_order key also configures this bean when it is
     * passed as a child.
     */
    @Form(name = "order")
    public static class Address {
        private String street = "";

        @FormComponent(form = "order")
        public String getStreet() { return street; }
        public void setStreet(String street) { this.street = street; }
    }

    @Test
    public void appliesSubmittedFormToSetters() throws AnnotationException {
        Order order = new Order();
        String summary = HtmlWriter.writeComponent(new FormProcessor().process(order,
                "h_f_v_order=&customer=Ann%20%26+Bo&count=3&size=LARGE&gift=on"));
        assertEquals("Ann & Bo", order.getCustomer());
        assertEquals(3, order.getCount());
        assertEquals(Size.LARGE, order.getSize());
        assertTrue(order.isGift());
        assertTrue(summary.startsWith("<div><h4>Configured Order</h4>"));
        assertTrue(summary.contains("<dl><dt>customer</dt><dd>Ann &amp; Bo</dd></dl>"));
        assertTrue(summary.contains("<dl><dt>count</dt><dd>3</dd></dl>"));
        assertTrue(summary.contains("<dl><dt>size</dt><dd>LARGE</dd></dl>"));
        assertTrue(summary.contains("<dl><dt>gift</dt><dd>true</dd></dl>"));
    }

    @Test
    public void resetsSkipsAndReportsWhatItCannotSet() throws AnnotationException {
        Order order = new Order();
        String summary = HtmlWriter.writeComponent(new FormProcessor().process(order,
                "h_f_v_order=&age=old&broken=x&kg=70"));
        // gift is absent from the query, so the boolean is set to false, as an unchecked checkbox
        // sends nothing.
        assertFalse(order.isGift());
        // old cannot be converted to int, so setAge is skipped, age keeps 7 and no summary entry
        // appears.
        assertEquals(7, order.getAge());
        assertFalse(summary.contains("<dt>age</dt>"));
        // The exception from setBroken becomes an Error: entry rather than escaping process.
        assertTrue(summary.contains("<dt>broken</dt><dd>Error:"));
        assertEquals(Integer.valueOf(70), order.getWeight());
        assertTrue(summary.contains("<dt>kg</dt><dd>70</dd>"));
    }

    @Test
    public void needsFormKeyAndConfiguresChildren() throws AnnotationException {
        Order order = new Order();
        // Without h_f_v_order the query is ignored and customer keeps none.
        new FormProcessor().process(order, "customer=Ann");
        assertEquals("none", order.getCustomer());

        Address address = new Address();
        String summary = HtmlWriter.writeComponent(new FormProcessor().process(order,
                Collections.<Object>singletonList(address), "h_f_v_order=&customer=Ann&street=Main"));
        assertEquals("Ann", order.getCustomer());
        assertEquals("Main", address.getStreet());
        // A child's section is its heading, an empty paragraph, then one dl per field.
        assertTrue(summary.contains("<h4>Configured Address</h4><p></p><dl><dt>street</dt><dd>Main</dd></dl>"));
    }
}
