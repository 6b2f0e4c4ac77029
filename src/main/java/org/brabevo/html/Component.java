/*
 * Base HTML element made of a tag name, a mutable attribute map and a parent pointer that
 * Container sets when it accepts the element. Multi-valued attributes such as class are kept as
 * one space-separated string. addAttribute appends a token and removeAttribute(attr, value) drops
 * matching tokens. getAttributes(key), hasAttribute and Container's searches split that string
 * back into tokens. isEmpty marks void elements, which HtmlWriter closes with "/>".
 */
package org.brabevo.html;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Component {
    
    private String tag;
    private Map<String, String> attributes = new HashMap<String, String>();
    private Container parent;
    
    protected Component(String tag) {
        this.tag = tag;
    }
    
    public String getTag() {
        return tag;
    }

    public Map<String, String> getAttributes() {
        return Collections.unmodifiableMap(attributes);
    }
    
    public Component removeAttribute(String key) {
        attributes.remove(key);
        return this;
    }
    
    public Component setAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }
    
    public String getAttribute(String key) {
        return attributes.get(key);
    }
    
    /**
     * Splits the value on single spaces and drops empty pieces, so "a  b" yields [a, b]. A missing
     * attribute yields an empty list, never null.
     */
    public List<String> getAttributes(String key) {
        
        List<String> ret = new ArrayList<String>();
        String s = attributes.get(key);
        if(s != null) {
            String[] ss = s.split(" ");
            for (String s1 : ss) {
                if(s1.length() > 0) {
                    ret.add(s1);
                }
            }
        }
        return ret;
    }

    public Component setId(String id) {
        return setAttribute("id", id);
    }
    
    public String getId() {
        return getAttribute("id");
    }
    
    /**
     * Appends without checking for duplicates: class "x" plus "y" gives "x y", and adding "x"
     * again gives "x y x".
     */
    public Component addAttribute(String attr, String value) {
        String val = getAttribute(attr);
        if(val == null) {
            val = value;
        } else {
            val += " " + value;
        }
        return setAttribute(attr, val);
    }
    
    public Component addClass(String className) {
        return addAttribute("class", className);
    }
    
    public Component removeClass(String className) {
        return removeAttribute("class", className);
    }
    
    /**
     * Removes every token equal to value and rejoins the rest with single spaces, so "a b a" minus
     * "a" gives "b". The key stays set, to "" when no token is left.
     */
    public Component removeAttribute(String attr, String value) {
        
        String val = getAttribute(attr);
        if(val == null) {
            return this;
        }
        String[] classes = val.split(" ");     
        String newCls = "";
        for (String s : classes) {
            if(s.length() > 0) {
                if(!s.equals(value)) {
                    newCls += s + " ";
                }
            }            
        }

        return setAttribute(attr, newCls.trim());
    }
    public boolean hasClass(String className) {
        return hasAttribute("class", className);
    }
    
    
    public boolean hasAttribute(String attr, String value) {
        
        String cls = getAttribute(attr);
        if(cls == null) {
            return false;
        }
        String[] attrs = cls.split(" ");
        for (String s : attrs) {
            if(s.equals(value)) {
                return true;
            }
        }
        return false;        
    }
    
    public Container getParent() {
        return parent;
    }

    public void setParent(Container parent) {
        this.parent = parent;
    }
    
    public boolean isEmpty() {
        return false;
    }
    
}
