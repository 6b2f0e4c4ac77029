/*
 * Turns an annotated object into an html page by reflection. processClass reads the class
 * annotations first: it creates the page from Html, then registers forms and then fieldsets in
 * instance maps. processMethod then builds a field for each FormComponent getter, queued under its
 * form or fieldset name, and a standalone block for each TextComponent method. buildComponent
 * attaches the queued fields in index order to their fieldsets and forms, adds the fieldsets to
 * their forms, and places every block, sorted by index, in a div inside the body, giving each form
 * a Submit button. The maps and page are reset at the start of each build, while the text id
 * counter is static and shared.
 */
package org.brabevo.html.annotation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.brabevo.html.Component;
import org.brabevo.html.Container;
import org.brabevo.html.Div;
import org.brabevo.html.HtmlWriter;
import org.brabevo.html.InlineContainer;
import org.brabevo.html.P;
import org.brabevo.html.TextContainer;
import org.brabevo.html.form.Checkbox;
import org.brabevo.html.form.FieldSet;
import org.brabevo.html.form.Input;
import org.brabevo.html.form.Label;
import org.brabevo.html.form.MultipleChoice;
import org.brabevo.html.form.RadioButton;
import org.brabevo.html.form.Select;
import org.brabevo.html.form.Submit;
import org.brabevo.html.form.TextInput;

/**
 * Provides methods to build html from objects which
 * have annotations applied. Annotations are used on the
 * classes and methods to define how they are to be rendered
 * as html.
 */
public class AnnotationProcessor {

    /**
     * Page created by processHtml from the class's Html annotation; it stays null when the class
     * has none.
     */
    private org.brabevo.html.Html htmlComponent;

    /**
     * Forms and text blocks keyed by form name or text component id; each entry becomes one
     * top-level block of the page.
     */
    private Map<String, ContainerHolder> containers = new HashMap<String, ContainerHolder>();

    /**
     * Built form fields waiting to be attached, keyed by the name of the form or fieldset they
     * belong to.
     */
    private Map<String, List<ComponentHolder>> children = new HashMap<String, List<ComponentHolder>>();

    /**
     * Fieldsets declared on the class, keyed by fieldset name; a later declaration with the same
     * name replaces an earlier one.
     */
    private Map<String, FieldsetHolder> fieldsets = new HashMap<String, FieldsetHolder>();

    /**
     * Counter for generated text block keys; because it is static it keeps rising across instances
     * and calls, e.g. the first unnamed block ever gets txtcmp0 and the next gets txtcmp1.
     */
    private static int idCount = 0;

    /**
     * Builds an html document from an annotated object
     * @param object
     * @return
     * @throws AnnotationException
     */
    public String buildString(Object object) throws AnnotationException {
        org.brabevo.html.Html html = buildComponent(object);
        if(html != null) {
            return HtmlWriter.writeComponent(html);
        } else {
            // buildComponent returns null only when the class has no Html annotation, and that
            // case yields an empty string.
            return "";
        }
    }


    /**
     * Builds a new html component which can contain alternate
     * components within.
     * @param object
     * @return
     * @throws AnnotationException
     */
    public org.brabevo.html.Html buildComponent(Object object) throws AnnotationException {
        // The class must be processed before the methods, because form components look up forms
        // and fieldsets that only processClass registers. State from earlier calls on this
        // instance is cleared first.
        htmlComponent = null;
        containers.clear();
        children.clear();
        fieldsets.clear();
        processClass(object.getClass());
        // getDeclaredMethods has no defined order, so index values are what fix the final order of
        // fields and blocks.
        for(Method m : object.getClass().getDeclaredMethods()) {
          processMethod(m, object);
        }
        // Filled by the container loop below and sorted by index before the blocks are laid out.
        ContainerHolder[] cs = new ContainerHolder[containers.size()];
        int count = 0;
        // Set only when some form or fieldset receives a field; a class with only text components
        // therefore gets an empty body, though its Html object is still returned.
        boolean hasContent = false;

        // Fieldsets are filled first so that they are complete before the form loop adds them to
        // their forms.
        for(String s : fieldsets.keySet()) {
            FieldsetHolder fsh = fieldsets.get(s);
            // Removing the entry means that a form or text block sharing the fieldset's name does
            // not also receive these fields.
            List<ComponentHolder> chs = children.remove(s);

            if(chs != null && chs.size() > 0) {
               hasContent = true;
                ComponentHolder[] cHolds = chs.toArray(new ComponentHolder[chs.size()]);
                // Sorted by ascending index; equal indexes keep list order because Arrays.sort on
                // objects is stable.
                Arrays.sort(cHolds);
                FieldSet fs = fsh.getFieldSet();
                for(ComponentHolder c : cHolds) {
                    fs.addChild(c.getComponent());
                }
            }
        }

        for(String s : containers.keySet()) {
            ContainerHolder ch = containers.get(s);
            cs[count++] = ch;
            String id = ch.getId();
            List<ComponentHolder> chs = children.get(id);

            if(chs != null && chs.size() > 0) {
               hasContent = true;
                ComponentHolder[] cHolds = chs.toArray(new ComponentHolder[chs.size()]);
                Arrays.sort(cHolds);
                // Fields go into the inner element, which is the form itself or its legend
                // fieldset, not the outer wrapper.
                Container c = ch.getParent();
                for(ComponentHolder c2 : cHolds) {
                    c.addChild(c2.getComponent());
                }
            }

            // Every fieldset tied to this form is added after the form's direct fields, in index
            // order, even a fieldset that received no fields.
            if(ch.isForm()) {
                 List<FieldsetHolder> fshs = new ArrayList<FieldsetHolder>();
                 for(FieldsetHolder fsh : fieldsets.values()) {
                    // getForm holds the form name from the Fieldset annotation, which is also the
                    // id of the form's holder.
                    if(fsh.getForm().equals(id)) {
                        fshs.add(fsh);
                    }
                 }
                 FieldsetHolder[] fshsa = fshs.toArray(new FieldsetHolder[fshs.size()]);
                 Arrays.sort(fshsa);
                 Container c = ch.getParent();
                for(ComponentHolder fsh : fshsa) {
                    c.addChild(fsh.getComponent());
                }
            }
        }

        // Without an Html annotation there is no page to hold the content, so null is returned.
        if(hasContent && htmlComponent != null) {

            // Blocks are laid out by index; blocks with equal indexes follow HashMap iteration
            // order.
            Arrays.sort(cs);

            Div main = new Div();
            main.addClass("wspeermain");

            htmlComponent.getBody().addChild(main);

            for(ContainerHolder ch : cs) {
                if(ch.isForm()) {
                    // Submit is added to the inner element after all other children, so it is the
                    // last field of the form or of its legend fieldset.
                    ch.getParent().addChild(new Submit("Submit"));
                }
                // getChild is the outermost element: the wrapper when one was configured,
                // otherwise the form or text element itself.
                main.addChild(ch.getChild());
            }
        }

        return htmlComponent;
    }

    /**
     * Html is handled first so that the page exists. Forms come before fieldsets because
     * processFieldset drops any fieldset whose form is not yet in containers.
     */
    private <A> void processClass(Class<A> clazz) {

        Html h = clazz.getAnnotation(Html.class);
        if(h != null) {
            processHtml(h);
        }

        Forms formsAnnotation = clazz.getAnnotation(Forms.class);
        if(formsAnnotation != null) {
            Form[] as = formsAnnotation.value();
            if(as.length > 0) {
                for(Form f : as) {
                  processForm(f);
                }
            }
        }

        Form f = clazz.getAnnotation(Form.class);
        if(f != null) {
            processForm(f);
        }

        Fieldsets fieldsetsAnnotation = clazz.getAnnotation(Fieldsets.class);
        if(fieldsetsAnnotation != null) {
            Fieldset[] fs = fieldsetsAnnotation.value();
            if(fs.length > 0) {
               for(Fieldset fieldset : fs) {
                 processFieldset(fieldset);
               }
            }
        }

        Fieldset fs = clazz.getAnnotation(Fieldset.class);
        if(fs != null) {
            processFieldset(fs);
        }

    }

    /**
     * Creates the page with the annotation's title and adds the stylesheet only when one is given.
     */
    private void processHtml(Html h) {
        String title = h.title();
        htmlComponent = new org.brabevo.html.Html(title);

        String stylesheet = h.stylesheet();
        if(stylesheet.length() > 0) {
            htmlComponent.addStylesheet(stylesheet);
        }
    }

    /**
     * Registers a fieldset only if its form is already registered, and otherwise skips it
     * silently; buildComponent places it in the form later.
     */
    private void processFieldset(Fieldset fieldset) {
        String form = fieldset.form();
        if(form == null) {
            return;
        }

        String name = fieldset.name();
        if(name == null) {
            return;
        }

        ContainerHolder ch = containers.get(form);
        if(ch == null) {
            return;
        }

        FieldSet fs = new FieldSet();
        if(fieldset.legend().length() > 0) {
            fs.addLegend(fieldset.legend());
        }

        String[] cssClasses = fieldset.cssClasses();
        for(String cssClass : cssClasses) {
           fs.addClass(cssClass);
        }

        fieldsets.put(name, new FieldsetHolder(fs, fieldset.index(), form, name));
    }

    /**
     * Builds a form element, optionally wrapped, and registers it in containers under its name,
     * which form components and fieldsets use to find it.
     */
    private void processForm(Form form) {
        String name = form.name();
        String id = form.id();
        // An empty id falls back to the name, e.g. name login with no id gives id login.
        if(id.equals("")) {
            id = name;
        }

        String action = form.action();
        String method = form.method();
        String container = form.container();

        String legend = form.legend();

        int index = form.index();

        org.brabevo.html.form.Form htmlForm = new org.brabevo.html.form.Form();
        // hidden field to identify this form
        htmlForm.addChild(new Input("input", "hidden", "h_f_v_" + form.name()));

        // curr is where fields and Submit will go: the form itself, or the legend fieldset when a
        // legend is set.
        Container curr = htmlForm;
        if(legend.length() > 0) {
            FieldSet fs = new FieldSet();
            htmlForm.addChild(fs);
            fs.addLegend(legend);
            curr = fs;
        }
        htmlForm.setMethod(method);
        htmlForm.setAction(action);
        htmlForm.setName(name);
        htmlForm.setId(id);

        // CSS classes go on curr, so with a legend they style the fieldset rather than the form
        // element.
        String[] cssClasses = form.cssClasses();
        for(String cssClass : cssClasses) {
           curr.addClass(cssClass);
        }

        // A wrapper class that cannot be loaded, or that is not a Container, yields null, and the
        // form is then used unwrapped.
        Container stored = createWrapper(container);
        ContainerHolder holder;

        if(stored != null) {
            stored.addChild(htmlForm);

            String[] containerCssClasses = form.containerCssClasses();
            for(String cssClass : containerCssClasses) {
               stored.addClass(cssClass);
            }

            holder = new ContainerHolder(name, stored, curr, index);
        } else {
            holder = new ContainerHolder(name, htmlForm, curr, index);
        }
        holder.setForm(true);
        // A second form with the same name replaces the first.
        containers.put(name, holder);
    }

    /**
     * A method carrying both annotations yields both a form field and a text block.
     */
    private void processMethod(Method m, Object obj) throws AnnotationException {
        FormComponent formComp = m.getAnnotation(FormComponent.class);
        if(formComp != null) {
            processFormComponent(formComp, m, obj);
        }

        TextComponent textComp = m.getAnnotation(TextComponent.class);
        if(textComp != null) {
          processTextComponent(textComp, m, obj);
        }
    }

    /**
     * Creates the wrapped html component for a method annotated with 'FormComponent'.
     * @param formComp
     * @param m
     * @param obj
     * @return the wrapping container, or null if the method returns void or an array
     * @throws AnnotationException
     */
    public Container createFormComponent(FormComponent formComp, Method m, Object obj) throws AnnotationException {
        Component c;
        Class ret = m.getReturnType();
        // Void methods have no value to show, and arrays are not mapped to any field type.
        if(ret.equals(void.class)) return null;

        // bail if it's an array
        if(ret.isArray()) return null;

        String container = formComp.container();
        String component = formComp.component();

        // An explicit component class takes priority; the type is chosen from the return type only
        // when none is given or it cannot be created.
        c = createComponent(component);

        String label = formComp.label();

        if(c == null) {
            c = getFormComponentForClass(formComp, m, ret);
        }
        c = setUpFormComponent(formComp, m, c, obj);

        String[] cssClasses = formComp.cssClasses();
        for(String cssClass : cssClasses) {
           c.addClass(cssClass);
        }

        Label lab = null;
        if(label.length() > 0) {
            // The label refers to c.getId(), which setUpFormComponent has just set, so the label
            // must be created after setup.
            lab = new Label(c.getId(), label);
        }


        // Falls back to a plain Div, so each field sits in one container, with the label, if any,
        // placed before the field.
        Container outer = createWrapper(container);
        if(outer == null) {
            outer = new Div();
        }

        if(lab != null) outer.addChild(lab);
        outer.addChild(c);

        String[] containerCssClasses = formComp.containerCssClasses();
        for(String cssClass : containerCssClasses) {
           outer.addClass(cssClass);
        }

        return outer;
    }

    /**
     * The form name is tried first and the fieldset only when no form with that name is
     * registered, e.g. a registered form f1 plus fieldset fs1 puts the field straight into f1;
     * targets that match nothing are dropped.
     */
    private void processFormComponent(FormComponent formComp, Method m, Object obj) throws AnnotationException {
        ContainerHolder ch = null;
        FieldsetHolder fsh = null;

        String form = formComp.form();
        String fieldset = formComp.fieldset();
        if(form.length() == 0 && fieldset.length() == 0) {
            return;
        }

        ch = containers.get(form);

        if(ch == null) {
            fsh = fieldsets.get(fieldset);
        }

        if(ch == null && fsh == null) {
            return;
        }

        // Null comes back for void or array methods, which are then skipped.
        Container outer = createFormComponent(formComp, m, obj);
        if(outer == null) {
            return;
        }

        String compId;
        // The queue key matches what buildComponent looks up: the fieldset name or the form
        // holder's id.
        if(fsh != null) {
            compId = fsh.getName();
        } else {
            compId = ch.getId();
        }

        // add the component to the map that will be used
        // at the end to construct everything in the correct
        // order
        int index = formComp.index();
        ComponentHolder holder = new ComponentHolder(outer, index);
        List<ComponentHolder> existing = children.get(compId);
        if(existing == null) {
            existing = new ArrayList<ComponentHolder>();
        }
        existing.add(holder);
        children.put(compId, existing);
    }

    /**
     * Registers a block of text from a no-argument method returning a CharSequence as its own
     * top-level block.
     */
    private void processTextComponent(TextComponent textComp, Method m, Object obj) {

        if(!CharSequence.class.isAssignableFrom(m.getReturnType())) {
            return;
        }

        // if there are parameters, bail
        if(m.getParameterTypes().length > 0) {
            return;
        }

        String container = textComp.container();
        String component = textComp.component();
        String heading = textComp.heading();
        String id = textComp.id();

        int index = textComp.index();

        // The element defaults to P when component is empty or cannot be created as a Container.
        Container comp = createWrapper(component);
        if(comp == null) {
            comp = new P();
        }

        String[] cssClasses = textComp.cssClasses();
        for(String cssClass : cssClasses) {
           comp.addClass(cssClass);
        }

        if(id.length() > 0) {
            comp.setId(id);
        }

        // Optional outer container; when present it wraps the text element and is what goes on the
        // page.
        Container c = createWrapper(container);
        if(c != null) {

            String[] containerCss = textComp.containerCssClasses();
            for(String containerCs : containerCss) {
               c.addClass(containerCs);
            }

            c.addChild(comp);
        }

        // The h1 heading is added before the text, so it comes first inside the element.
        if(heading.length() > 0) {
            TextContainer tc = new TextContainer("h1", heading);
            comp.addChild(tc);
        }

        // Text is only inserted into InlineContainer types. If the call fails or returns null, the
        // element is kept without text.
        if(comp instanceof InlineContainer) {
           try {
                ((InlineContainer)comp).addTextChild(Objects.toString(m.invoke(obj), null));
           } catch (IllegalAccessException e) {
               e.printStackTrace();
           } catch (InvocationTargetException e) {
               e.printStackTrace();
           }
        }

        // A generated id is only the map key and is not set on the element, e.g. the first unnamed
        // block is stored as txtcmp0 while its element has no id.
        if(id.length() == 0) {
            id = "txtcmp"+idCount++;
        }

        // Without a wrapper the element is both the child and the parent of its holder.
        ContainerHolder ch;
        if(c != null) {
            ch = new ContainerHolder(id, c, comp, index);
        } else {
            ch = new ContainerHolder(id, comp, comp, index);
        }

        // A repeated id replaces the earlier block.
        containers.put(id, ch);
    }

    /**
     * Instantiates a Container from a full class name through its no-argument constructor. An
     * empty name, a class that is not a Container, or any exception during loading or construction
     * yields null, so callers use their default.
     */
    private Container createWrapper(String name) {
        Container outer = null;
        if(name.length() > 0) {
            try {
                Class clazz = Class.forName(name);
                if(Container.class.isAssignableFrom(clazz)) {
                    outer = (Container)clazz.newInstance();
                }
            } catch (Exception e) {
                return null;
            }
        }

        return outer;
    }

    /**
     * Works like createWrapper but accepts any Component class.
     */
    private Component createComponent(String name) {
        Component component = null;
        if(name.length() > 0) {
            try {
                Class clazz = Class.forName(name);
                if(Component.class.isAssignableFrom(clazz)) {
                    component = (Component)clazz.newInstance();
                }
            } catch (Exception e) {
                return null;
            }
        }
        return component;
    }

    /**
     * Select is chosen when values are given and Checkbox for boolean or Boolean; TextInput covers
     * CharSequence and every other type, such as int.
     */
    private Component getFormComponentForClass(FormComponent formComp, Method m, Class cls) throws AnnotationException {

        Component c;

        // if it has choices it's a select
        if(formComp.values().length > 0) {
            c = new Select();
        } else if(CharSequence.class.isAssignableFrom(cls)) {
            c = new TextInput();
        } else if(cls.equals(boolean.class) || cls.equals(Boolean.class)) {
            c = new Checkbox();
        } else {
            c = new TextInput();
        }
        return c;
    }

    /**
     * Sets the name, id, choices and current value on the field; the getter is invoked with no
     * arguments to read the value.
     */
    private Component setUpFormComponent(FormComponent formComp, Method m, Component c, Object obj) throws AnnotationException {
        String name = formComp.name();
        // Without an explicit name, the name is derived from the getter, e.g. getEmail gives
        // email; a method name not starting with get or is fails the whole build.
        if(name.length() == 0) {
            name = extractName(m.getName());
            if(name == null) {
                throw new AnnotationException("Could not determine name for form element");
            }
        }

        String id = formComp.id();
        if(id.length() == 0) {
            id = name;
        }

        // Only form-specific components receive a name; other components get just the id.
        if(c instanceof org.brabevo.html.form.FormComponent) {
            ((org.brabevo.html.form.FormComponent)c).setName(name);
        }
        c.setId(id);

        // Choices pair values with valueLabels by position and use the value itself where no label
        // exists, e.g. values {a, b} with labels {A} give (a, A) and (b, b).
        if(formComp.values().length > 0 && (c instanceof MultipleChoice)) {
            for(int i = 0; i<formComp.values().length;i++) {
                String s = formComp.values()[i];
                String label = s;
                if(formComp.valueLabels().length > i) {
                    label = formComp.valueLabels()[i];
                }
                ((MultipleChoice)c).addChoice(s, label);
            }
        }

        // set value
        try {
            // Any failure here, including a getter that needs arguments, is printed and the field
            // is returned without a value.
            Object val = m.invoke(obj);
            String s;
            if(val == null) {
                // A null result is shown as the text null.
                s = "null";
            } else {
                s = val.toString();
            }
            // A Boolean only sets the selected state of a Checkbox or RadioButton; other
            // components receive no value for it.
            if(val instanceof Boolean) {
                boolean sel = ((Boolean)val);
                if(c instanceof Checkbox) {
                    ((Checkbox)c).setSelected(sel);
                } else if(c instanceof RadioButton) {
                    ((RadioButton)c).setSelected(sel);
                }
            } else if (c instanceof Input) {
                ((Input)c).setValue(s);
            } else if(c instanceof TextContainer) {
                ((TextContainer)c).setText(s);
            } else if(c instanceof MultipleChoice) {
                ((MultipleChoice)c).setSelected(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // unable to set value
        }

        return c;
    }

    /**
     * Strips a get or is prefix and lower-cases the next letter, e.g. getFirstName gives firstName
     * and isActive gives active; other names, and the bare prefixes get and is, give null.
     */
    private String extractName(String methodName) {
        int offset = 0;
        if(methodName.startsWith("get")) {
            offset = 3;
        } else if (methodName.startsWith("is")) {
            offset = 2;
        } else {
            return null;
        }

        String name = methodName.substring(offset);
        if(name.length() == 0) {
            return null;
        }

        return name.substring(0,1).toLowerCase() + name.substring(1);
    }

    /**
     * Pairs a built element with its index so that siblings can be sorted; compareTo orders by
     * ascending index only.
     */
    private class ComponentHolder implements Comparable<ComponentHolder>{
        private Component component;
        private int index;

        private ComponentHolder(Component component, int index) {
            this.component = component;
            this.index = index;
        }

        public Component getComponent() {
            return component;
        }

        public int getIndex() {
            return index;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ComponentHolder)) return false;

            ComponentHolder that = (ComponentHolder) o;

            if (index != that.index) return false;
            if (component != null ? !component.equals(that.component) : that.component != null) return false;

            return true;
        }

        public int hashCode() {
            int result;
            result = (component != null ? component.hashCode() : 0);
            result = 31 * result + index;
            return result;
        }

        public int compareTo(ComponentHolder o) {
            if(o.getIndex() < getIndex()) {
                return 1;
            } else if (o.getIndex() > getIndex()){
                return -1;
            } else {
                return 0;
            }
        }
    }


    /**
     * Holds a fieldset together with the name of its form and its own name, so it can be sorted
     * among that form's fieldsets by the inherited index.
     */
    private class FieldsetHolder extends ComponentHolder {
        private String form;
        private String name;

        private FieldsetHolder(FieldSet fieldset, int index, String form, String name) {
            super(fieldset, index);
            this.form = form;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getForm() {
            return form;
        }

        public FieldSet getFieldSet() {
            return (FieldSet) getComponent();
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;

            FieldsetHolder that = (FieldsetHolder) o;

            if (form != null ? !form.equals(that.form) : that.form != null) return false;

            return true;
        }

        public int hashCode() {
            int result = super.hashCode();
            result = 31 * result + (form != null ? form.hashCode() : 0);
            return result;
        }
    }

    /**
     * One top-level block: id is its map key, child is the outermost element placed on the page,
     * parent is the element that receives fields and the Submit, and form marks the blocks that
     * get a Submit.
     */
    private class ContainerHolder implements Comparable<ContainerHolder> {
        private String id;
        private Container child;
        private Container parent;
        private int index;
        private boolean form;

        private ContainerHolder(String id, Container child, Container parent, int index) {
            this.id = id;
            this.child = child;
            this.parent = parent;
            this.index = index;
        }


        public String getId() {
            return id;
        }

        public Container getChild() {
            return child;
        }

        public Container getParent() {
            return parent;
        }

        public int getIndex() {
            return index;
        }

        public boolean isForm() {
            return form;
        }

        public void setForm(boolean form) {
            this.form = form;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ContainerHolder that = (ContainerHolder) o;

            if (index != that.index) return false;

            return true;
        }

        public int hashCode() {
            int result;
            result = (id != null ? id.hashCode() : 0);
            result = 31 * result + index;
            return result;
        }

        public int compareTo(ContainerHolder o) {
            if(o.getIndex() < getIndex()) {
                return 1;
            } else if (o.getIndex() > getIndex()){
                return -1;
            } else {
                return 0;
            }
        }
    }
}
