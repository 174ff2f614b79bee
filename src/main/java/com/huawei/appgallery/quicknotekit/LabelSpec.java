package com.huawei.appgallery.quicknotekit;

import com.huawei.quickcard.CardContext;

/**
 * A repeat expression of a card list: "list", "item in list" or "(index, item) in list". The
 * item and index names default to $item and $idx; binding an entry puts them into the card's
 * values.
 */
public class LabelSpec {
    private static final String DEFAULT_ITEM = "$item";

    private static final String DEFAULT_INDEX = "$idx";

    private final String name;

    private final String itemName;

    private final String indexName;

    public LabelSpec(String expression) {
        String text = expression.trim();
        if (text.startsWith("${") && text.endsWith("}")) {
            text = text.substring(2, text.length() - 1).trim();
        }
        int in = text.indexOf(" in ");
        if (in < 0) {
            this.name = text;
            this.itemName = DEFAULT_ITEM;
            this.indexName = DEFAULT_INDEX;
            return;
        }
        this.name = text.substring(in + 4).trim();
        String variables = text.substring(0, in).trim();
        if (variables.startsWith("(") && variables.endsWith(")")) {
            variables = variables.substring(1, variables.length() - 1);
        }
        String[] parts = variables.split(",");
        if (parts.length >= 2) {
            this.indexName = parts[0].trim();
            this.itemName = parts[1].trim();
        } else {
            this.indexName = DEFAULT_INDEX;
            this.itemName = parts[0].trim();
        }
    }

    /**
     * The expression of the repeated data.
     */
    public String getExpression() {
        return name;
    }

    /**
     * The name of the repeated data among the card's values.
     */
    public String getName() {
        return name;
    }

    private Object entry(CardContext host, Object key, int index) {
        Object data = host.getValue(name);
        ValueAccessor<Object> accessor = ValueAccessorRegistry.findHandler(data);
        if (accessor == null) {
            return null;
        }
        return key == null ? accessor.getField(data, index) : accessor.getFieldByName(data, key.toString());
    }

    /**
     * Binds the entry at the index of an array.
     */
    public void bindIndex(CardContext host, int index) {
        host.putValue(indexName, index);
        host.putValue(itemName, entry(host, null, index));
    }

    /**
     * Binds the entry under the key of an object; the index names it in the key order.
     */
    public void bindKey(CardContext host, String key, int index) {
        host.putValue(indexName, key);
        host.putValue(itemName, entry(host, key, index));
    }

    public void apply(CardContext host, int index) {
        bindIndex(host, index);
    }

    public void apply(CardContext host, String key, int index) {
        bindKey(host, key, index);
    }
}
