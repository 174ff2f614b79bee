// Stand-in for the quick-card engine's card reference (framework.CardContext): the rendered card as its nodes see
// it, taking property and attribute changes of its nodes and applying them in one pass.
package com.huawei.quickcard.framework;

import com.huawei.quickcard.framework.value.Value;

public interface CardContext {
    /**
     * Sets the property key of the node (name, type) to value.
     */
    void setProperty(String name, String type, String key, Object value);

    /**
     * Sets the attribute key of the node (name, type) to value; shown at the next applyChanges.
     */
    void updateAttribute(String name, String type, String key, Value value);

    /**
     * Applies the attribute changes made since the last call.
     */
    void applyChanges();
}
