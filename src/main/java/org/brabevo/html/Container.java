/*
 * Element with an ordered list of children. addChild asks the overridable canAdd hook first and
 * silently ignores a refused child, while still returning this for chaining. Accepted children get
 * their parent pointer set, and removeChild and clearChildren check that pointer before detaching.
 * The search methods match a value against the space-separated tokens of an attribute, either
 * among direct children or through nested containers.
 */
package org.brabevo.html;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Container extends Component {
    
    private List<Component> children = new ArrayList<Component>();

    public Container(String tag) {
        super(tag);
    }
    
    public Container addChild(Component component) {
        if(canAdd(component)) {
            children.add(component);
            component.setParent(this);
        }
        return this;        
    }
    
    /**
     * Out-of-range indexes are clamped instead of throwing: -3 becomes 0, and 10 with two children
     * becomes 2, which appends.
     */
    public Container addChild(Component component, int index) {
        if(canAdd(component)) {
            if(index < 0) {
                index = 0;
            }
            if(index >= children.size()) {
                index = children.size();
            }
            children.add(index, component);
            component.setParent(this);
        }
        return this;
    }
    public List<Component> getChildren(String attr, String value) {
        List<Component> ret = new ArrayList<Component>();
        for (Component child : children) {
            if(child.getAttributes(attr).contains(value)) {
                ret.add(child);
            }
        }
        return ret;
    }
    /**
     * Searches depth-first in document order. A matching container is added and then still
     * searched, so its matching descendants follow it.
     */
    public List<Component> getChildrenRecursive(String attr, String value) {
        List<Component> ret = new ArrayList<Component>();
        for (Component child : children) {
            if(child.getAttributes(attr).contains(value)){
                ret.add(child);
            } 
            if(child instanceof Container){
                ret.addAll(((Container) child).getChildrenRecursive(attr, value));
            }
        }
        return ret;
    }
    
    public List<Component> getChildrenWithClass(String value) {
        return getChildren("class", value);
    }
    public List<Component> getChildrenWithClassRecursive(String value) {
        return getChildrenRecursive("class", value);
    }
    
    public Component getFirstChild(String attr, String value) {
        for (Component child : children) {
            if(child.getAttributes(attr).contains(value)) {
                return child;
            }
        }
        return null;
    }
    /**
     * Checks every direct child before descending, then searches the nested containers one at a
     * time, each fully. With children [A containing a match, B matching], B is returned because
     * direct children are checked first.
     */
    public Component getFirstChildRecursive(String attr, String value) {
        Component ret = null;
        List<Container> conts = new ArrayList<Container>();
        for (Component child : children) {
            if(child.getAttributes(attr).contains(value)) {
                ret = child;
                break;
            } 
            if(child instanceof Container) {
                conts.add((Container) child);
            }
        }
        if(ret == null) {
            for (Container cont : conts) {
                ret = cont.getFirstChildRecursive(attr, value);
                if(ret != null) {
                    break;
                }
            }
        }
        return ret;
    }
    public Component getFirstChildWithClass(String value) {
        return getFirstChild("class", value);
    }
    public Component getFirstChildWithClassRecursive(String value) {
        return getFirstChildRecursive("class", value);
    }
    
    /**
     * Detaches the child only when this container is its recorded parent, so a call from another
     * container, or a second call, changes nothing.
     */
    public Container removeChild(Component component) {
        if(component.getParent() == this) {
            children.remove(component);
            component.setParent(null);
        }
        return this;
    }
    
    /**
     * Uses the iterator's remove so the list can shrink during the walk. Children whose parent
     * pointer no longer names this container stay in place.
     */
    public Container clearChildren() {
        Iterator<Component> it = children.iterator();
        while (it.hasNext()) {
            Component component = it.next();
            if(component.getParent() == this) {
                it.remove();
                component.setParent(null);
            }
        }
        return this;        
    }
    
    
    public List<Component> getChildren() {
        return Collections.unmodifiableList(children);
    }

    /**
     * Hook for subclasses; the base container accepts any component.
     */
    public boolean canAdd(Component c) {
        return true;
    }
}
