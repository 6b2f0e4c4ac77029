/*
 * Applies a url-encoded form submission to annotated beans by reflection and returns an HTML
 * summary of what it set. The class annotations name the bean's forms and fieldsets. The form
 * whose marker key h_f_v_<name> is present in the parsed values decides which annotated getters
 * count. Each of those getters is paired with its public setter, and the setter's value is looked
 * up by field name, converted from text and invoked. Each applied value, or the error it raised,
 * is appended as a definition list under a heading for the bean.
 */
package org.brabevo.html.annotation;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.brabevo.html.BlockContainer;
import org.brabevo.html.DefinitionList;
import org.brabevo.html.Div;
import org.brabevo.html.P;
import org.brabevo.html.TextContainer;

public class FormProcessor {
    static Logger log = Logger.getLogger("org.brabevo.html.annotation.FormProcessor");
    /**
     * Candidate parameter types for the constructor fallback in convertToClass, tried in this
     * order, so a target with several single-argument constructors gets the first one listed here
     * that can be built from the text.
     */
    private static final Class[] simpleTypes = {
        Boolean.class,
        Byte.class,
        Short.class,
        Character.class,
        Integer.class,
        Long.class,
        Double.class,
        Float.class,
        
        String.class,
        
        Enum.class
    };
    
    /**
     * Builds a div headed "Configured <simple class name>", then runs processMethod on each
     * selected setter in the order getDeclaredMethods returned their getters. A bean without a
     * matching form marker gets only the heading.
     */
    public BlockContainer process(Object bean, String params) throws AnnotationException {
        Div div = new Div();
        TextContainer tc = new TextContainer("h4", "Configured "+bean.getClass().getSimpleName());
        div.addChild(tc);
        
        Map<String, String> map = getFormValues(params);
        
        List<Method> affected
                = getFormMethods(bean, bean.getClass().getDeclaredMethods(), map);
        
        for (Method method : affected) {
            processMethod(map, method, bean, div);
        }
        
        return div;
    }
    
    /**
     * Processes the bean first, then each child in list order against the same values, appending
     * each child's heading and results into the container built for the bean; an empty list
     * matches the two-argument call.
     */
    public BlockContainer process(Object bean, List<Object> children, String params) throws AnnotationException {
        BlockContainer bc = process(bean, params);
        
        Map<String, String> map = getFormValues(params);
        
        for (Object child : children) {
            TextContainer tc = new TextContainer("h4", "Configured "+child.getClass().getSimpleName());
            bc.addChild(tc);
            
            List<Method> affected
                    = getFormMethods(child, child.getClass().getDeclaredMethods(), map);

            for (Method method : affected) {
                processMethod(map, method, child, bc);
            }
        }
        
        return bc;
    }

    private List<Method> getFormMethods(Object bean, Method[] methods, Map<String, String> map) {
        Class<?> cls = bean.getClass();
        List<String> formNames = new ArrayList<String>();
        List<Method> ms = new ArrayList<Method>();
       
        Forms forms = cls.getAnnotation(Forms.class);

        if (forms != null) {
            final Form[] vals = forms.value();
            if (vals.length > 0) {
                for (Form form : vals) {
                    formNames.add(form.name());
                }
            }
        }

        Form form = cls.getAnnotation(Form.class);

        if (form != null) {
            formNames.add(form.name());
        }
        
        String formN = null;
        
        // With several submitted markers the last form collected wins, @Form after the @Forms
        // entries; with none, formN stays null and no setters are returned.
        for (String formName : formNames) {
            if (map.containsKey("h_f_v_"+formName)) {
                formN = formName;
            }
        }
        
        List<Fieldset> fs = new ArrayList<Fieldset>();
        Fieldsets fss = cls.getAnnotation(Fieldsets.class);
        if (fss != null) {
            Fieldset[] fsarr = fss.value();
            
            for (Fieldset fieldset : fsarr) {
                fs.add(fieldset);
            }
        }
        
        Fieldset topfs = cls.getAnnotation(Fieldset.class);
        if (topfs != null) {
            fs.add(topfs);
        }
        
        // A getter qualifies when its own form is the submitted one, or when its named fieldset
        // belongs to that form; in both cases only getters with a matching public setter are kept.
        if (formN != null) {
            for (Method method : methods) {
                FormComponent fc = method.getAnnotation(FormComponent.class);
                if (fc != null) {
System.out.println("FormProcessor.getFormMethods got method:"+method.getName());
                    if (fc.form().equals(formN)) {
                        Method setter = getSetter(method, bean.getClass());
                        if (setter != null) {
                            ms.add(setter);
                        }
                    }
                    else {
                        String fsname = fc.fieldset();

                        for (Fieldset f : fs) {
                            if (f.name().equals(fsname)
                            && f.form().equals(formN)) {
                                final Method setter =
                                        getSetter(method, bean.getClass());
                                if (setter != null) {
                                    ms.add(setter);
                                }
                            }
                        }
                    }
                }
            }
        }
        
        return ms;
    }
    
    /**
     * getPort gives setPort and isEnabled gives setEnabled. The setter must be public, possibly
     * inherited, and take exactly the getter's return type; any other name or a missing match
     * returns null.
     */
    private Method getSetter(Method getter, Class cls) {
        String name = getter.getName();
        
        String setterName = null;
        if (name.startsWith("get")) {
            setterName = "set" + name.substring(3, name.length());
        }
        else if (name.startsWith("is")) {
            setterName = "set" + name.substring(2, name.length());
        }
        
        if (setterName == null) return null;
        
        try {
            return cls.getMethod(setterName, getter.getReturnType());
            
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
    
    /**
     * Example: for setPort(int) and port=8080 in the map, the name resolves to port, the text
     * converts to Integer 8080, and the setter is invoked and reported as port: 8080.
     */
    private void processMethod(Map<String, String> map, 
            Method m, Object bean, BlockContainer bc) {
        
        Class ret = m.getReturnType();
        if (!ret.equals(void.class)) return;
        
        Class[] params = m.getParameterTypes();
        
        if (params.length != 1) return;
        
        // unchecked checkboxes are not submitted, so reset booleans first
        if (params[0].equals(boolean.class) 
                || params[0].equals(Boolean.class)) {
            try {
                m.invoke(bean, false);
            } catch (IllegalAccessException e) {            
            } catch (InvocationTargetException e) {
            }
        }
        
        FormResult result = m.getAnnotation(FormResult.class);
        String name = "";
        
        if (result != null) {
            name = result.name();
            
        }
        
        // Without an explicit name, setMaxSize reads key maxSize; methods not starting with set
        // are skipped.
        if (name.length() == 0) {
            name = extractName(m.getName());
            if (name == null) return;
        }
        
        String value = map.get(name);

        // A missing or empty field leaves the setter alone apart from the false already written,
        // so an unchecked box ends as false.
        if (value == null || value.length() == 0) {
            return;
        }
        
        Class clazz = params[0];
        
        // A non-empty className replaces the parameter type as conversion target; an unknown class
        // keeps the parameter type.
        if (result != null) {
            String cls = result.className();
            if (cls.length() > 0) {
                try {
                    clazz = Class.forName(cls);
                } catch (ClassNotFoundException e) {
                }
            }
        }

        final Object val = convertToClass(value, clazz);
        if (val != null) {
            try {
                // The paragraph goes in before the call, so it precedes the result either way; a
                // throwing setter is reported as Error: plus the exception message.
                bc.addChild(new P());
                m.invoke(bean, val);
                DefinitionList dl = new DefinitionList();
                dl.addDefinition(name, val.toString());
                bc.addChild(dl);
                
            } catch (Exception e) {
                DefinitionList dl = new DefinitionList();
                dl.addDefinition(name, "Error:"+e.getMessage());
                bc.addChild(dl);
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Keys are kept as sent and values are URL-decoded as UTF-8. For example, a=1&b=x+y&a=2 gives
     * a=2 and b="x y", because a later duplicate overwrites. Pieces without = or with an empty key
     * are dropped.
     */
    private Map<String, String> getFormValues(String input) {
        Map<String, String> ret = new HashMap<String, String>();
        final String[] params = input.split("&");
        
        for (String param : params) {
            try {
                int eq = param.indexOf("=");
                if (eq > 0) {
                    String key = param.substring(0, eq);
                    String value = param.substring(eq+1, param.length());
                    value = URLDecoder.decode(value, "UTF-8");

                    ret.put(key, value);
                }
            } catch (UnsupportedEncodingException e) {
            }
        }
        
        return ret;
    }
    
    /**
     * setMaxSize becomes maxSize; a bare set or any other prefix yields null.
     */
    private String extractName(String methodName) {
        if (!methodName.startsWith("set")) return null;
        String name = methodName.substring(3);
        if (name.length() == 0) return null;
        return name.substring(0, 1).toLowerCase()+name.substring(1);
    }
    
    /**
     * Strings, primitives, wrappers and enums convert directly. Other types use a public
     * constructor taking one of simpleTypes, fed the text converted to that type. The first
     * constructor call that succeeds is returned; if none does, the result is null and
     * processMethod skips the setter.
     */
    private Object convertToClass(String value, Class cls) {
        Object ret = getSimpleObject(value, cls);
        if (ret != null) return ret;
            
        // fall back to a single-argument constructor taking a simple type
       for (Class simpleType : simpleTypes) {
            try {
                Constructor con 
                        = cls.getConstructor(simpleType);
                ret = getSimpleObject(value, simpleType);
                return con.newInstance(ret);
                
            } catch (Exception e) {
            }
        }

        return null;
    }
    
    /**
     * Strings pass through unchanged. Primitives, wrappers and enums go through their static
     * valueOf(String), so enum values must match the constant name exactly. Parse failures and
     * other types give null. A char or Character, which has no valueOf(String), takes a single
     * character as it is.
     */
    private Object getSimpleObject(String value, Class cls) {
        String realVal = value;
        
        try {
            if (cls.equals(String.class)) return realVal;

            // Ticked checkboxes submit on, which Boolean.valueOf reads as false, so it is mapped
            // to true first.
            if ((cls.equals(boolean.class)
            || cls.equals(Boolean.class))
            && realVal.equalsIgnoreCase("on")) {
                realVal = "true";
            }

            if (isPrimitiveOrWrapper(cls) || cls.isEnum()) {
                if (isPrimitive(cls)) cls = getWrapperForPrimitive(cls);

                // Character has no valueOf(String), so a single character is taken as it is.
                if (cls.equals(Character.class) && realVal.length() == 1) return realVal.charAt(0);

                Method m = cls.getMethod("valueOf", String.class);

                return m.invoke(null, realVal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
    private static boolean isPrimitive(Class cls) {
        return cls.equals(boolean.class)
            || cls.equals(byte.class)
            || cls.equals(short.class)
            || cls.equals(char.class)
            || cls.equals(int.class)
            || cls.equals(long.class)
            || cls.equals(double.class)
            || cls.equals(float.class);
    }
    
    private static Class getWrapperForPrimitive(Class cls) {
        if (cls.equals(boolean.class)) {
            return Boolean.class;
        }
        else if (cls.equals(byte.class)) {
            return Byte.class;
        }
        else if (cls.equals(short.class)) {
            return Short.class;
        }
        else if (cls.equals(char.class)) {
            return Character.class;
        }
        else if (cls.equals(int.class)) {
            return Integer.class;
        }
        else if (cls.equals(long.class)) {
            return Long.class;
        }
        else if (cls.equals(double.class)) {
            return Double.class;
        }
        else if (cls.equals(float.class)) {
            return Float.class;
        }
        else return null;
    }
    
    /**
     * True for both int.class and Integer.class; false for void.class and String.class.
     */
    public static boolean isPrimitiveOrWrapper(Class cls) {
        return isPrimitive(cls) || isWrapper(cls);
    }
    
    public static boolean isWrapper(Class cls) {
        return cls.equals(Boolean.class)
            || cls.equals(Byte.class)
            || cls.equals(Short.class)
            || cls.equals(Character.class)
            || cls.equals(Integer.class)
            || cls.equals(Long.class)
            || cls.equals(Double.class)
            || cls.equals(Float.class);
    }
}
