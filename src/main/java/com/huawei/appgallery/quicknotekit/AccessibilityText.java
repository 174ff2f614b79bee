package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.huawei.quickcard.framework.border.BorderParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The card state kept on each view of a card (its quick_card_properties tag): the attribute
 * values set on it, its binding node, its card id, its size and border state, its focus actions,
 * the description it had before a card label replaced it, and, on a card root, the views of the
 * card by id and the checked button of each radio group.
 */
public class AccessibilityText {
    private final Map<String, Object> values = new HashMap<>();

    private final Map<String, Object> radioGroupMap = new HashMap<>();

    private final Map<String, View.OnFocusChangeListener> focusListeners = new HashMap<>();

    /**
     * Views are held weakly, so a root does not keep removed views alive.
     */
    private final Map<String, WeakReference<View>> views = new HashMap<>();

    private final BorderParams border = new BorderParams();

    private BindingNode bindingNode;

    private String id;

    private float heightPercent;

    private boolean heightSpecified;

    private CharSequence originalDescription;

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public Map<String, Object> getRadioGroupMap() {
        return radioGroupMap;
    }

    public Map<String, View.OnFocusChangeListener> getFocusListeners() {
        return focusListeners;
    }

    public BorderParams getBorder() {
        return border;
    }

    public BindingNode getBindingNode() {
        return bindingNode;
    }

    public void setBindingNode(BindingNode bindingNode) {
        this.bindingNode = bindingNode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void putView(String viewId, View view) {
        views.put(viewId, new WeakReference<>(view));
    }

    public void removeView(String viewId) {
        views.remove(viewId);
    }

    /**
     * Null for an unknown id or a view that is gone.
     */
    public View getView(String viewId) {
        WeakReference<View> ref = views.get(viewId);
        return ref == null ? null : ref.get();
    }

    public void setHeightPercent(float heightPercent) {
        this.heightPercent = heightPercent;
    }

    public void setHeightSpecified(boolean heightSpecified) {
        this.heightSpecified = heightSpecified;
    }

    public CharSequence getOriginalDescription() {
        return originalDescription;
    }

    public void setOriginalDescription(CharSequence originalDescription) {
        this.originalDescription = originalDescription;
    }
}
