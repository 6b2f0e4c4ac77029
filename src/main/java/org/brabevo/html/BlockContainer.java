/*
 * Block-level element that refuses bare Text children, so text must be wrapped in an inline
 * container such as P or Span.
 */
package org.brabevo.html;

public class BlockContainer extends Container {

    public BlockContainer(String tag) {
        super(tag);
    }   
    
    public boolean canAdd(Component c) {
        if(c instanceof Text || isEmpty()) {
            return false;
        }
        return true;
    }

}
