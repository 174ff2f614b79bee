/*
 * Holds a card's name and type, a weak reference to its CardContext and two maps of value groups,
 * each keyed first by an outer string and then by an inner string.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class QuickCardState {

    private String name;

    private String type;

    /**
     * Weak, so holding this state does not keep the card context alive; getCardRef returns null
     * once the context is collected.
     */
    private WeakReference<com.huawei.quickcard.framework.CardContext> cardRef;

    private Map<String, Map<String, com.huawei.quickcard.framework.value.Value>> dataMap = new HashMap<String, Map<String, com.huawei.quickcard.framework.value.Value>>();

    private Map<String, Map<String, com.huawei.quickcard.framework.value.Value>> extraMap = new HashMap<String, Map<String, com.huawei.quickcard.framework.value.Value>>();

    public String getName() {
        return name;
    }

    public void setCardRef(com.huawei.quickcard.framework.CardContext cardContext) {
        cardRef = new WeakReference<com.huawei.quickcard.framework.CardContext>(cardContext);;
    }

    public void setName(String name) {
        this.name = name;
    }

    public com.huawei.quickcard.framework.CardContext getCardRef() {
        // Also returns null when setCardRef was never called.
        if (cardRef == null) {
            return null;
        }
        return cardRef.get();
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the live map, not a copy, so callers change this state directly.
     */
    public Map<String, Map<String, com.huawei.quickcard.framework.value.Value>> getDataMap() {
        return dataMap;
    }

    public Map<String, Map<String, com.huawei.quickcard.framework.value.Value>> getExtraMap() {
        return extraMap;
    }

    public String getType() {
        return type;
    }
}
