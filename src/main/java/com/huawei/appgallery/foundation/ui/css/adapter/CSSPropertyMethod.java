package com.huawei.appgallery.foundation.ui.css.adapter;

import com.huawei.appgallery.foundation.ui.css.adapter.param.MethodSignature;

import java.util.HashMap;
import java.util.Map;

/**
 * The table of an adapter class: CSS property name to the view setter that applies it.
 */
public class CSSPropertyMethod {
    private final Map<String, MethodSignature> signatures = new HashMap<>();

    public void add(String propertyName, MethodSignature signature) {
        signatures.put(propertyName, signature);
    }

    /**
     * Null for a property this table cannot apply.
     */
    public MethodSignature getSignature(String propertyName) {
        return signatures.get(propertyName);
    }

    /**
     * Copies every entry of the parent table, so later changes here leave the parent alone.
     */
    public void inherit(CSSPropertyMethod parent) {
        for (Map.Entry<String, MethodSignature> entry : parent.signatures.entrySet()) {
            signatures.put(entry.getKey(), entry.getValue().copy());
        }
    }
}
