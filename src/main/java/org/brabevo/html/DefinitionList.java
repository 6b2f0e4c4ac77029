/*
 * Definition list built from term/description pairs: each addDefinition call appends a dt and then
 * a dd, both inline text containers.
 */
package org.brabevo.html;

public class DefinitionList extends BlockContainer {

    public DefinitionList() {
        super("dl");
    }
    
    public DefinitionList addDefinition(String key, String value) {
        
        addChild(new InlineContainer("dt", key));
        addChild(new InlineContainer("dd", value));
        return this;
        
    }
    
}
