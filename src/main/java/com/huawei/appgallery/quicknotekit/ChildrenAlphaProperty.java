/*
 * Animation property that drives the alpha of every current child of a ViewGroup at once. The last
 * value set is kept in a view tag, so get returns it; a group that was never set reports 1.0
 * (fully opaque).
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Property;
import android.view.ViewGroup;

/**
 * ViewGroup 子视图透明度属性，设置时将 alpha 值应用到所有子视图
 *
 */
public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final Property<ViewGroup, Float> CHILDREN_ALPHA =
            new ChildrenAlphaProperty("childrenAlpha");

    private ChildrenAlphaProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public Float get(ViewGroup object) {
        Float value = (Float) object.getTag(ViewIds5.mtrl_internal_children_alpha_tag);
        if (value != null) {
            return value;
        }
        return 1.0f;
    }

    @Override
    public void set(ViewGroup object, Float value) {
        // Only children present at this moment are updated; a child added later keeps its own
        // alpha until the next set.
        float alpha = value;
        object.setTag(ViewIds5.mtrl_internal_children_alpha_tag, alpha);
        int childCount = object.getChildCount();
        for (int i = 0; i < childCount; i++) {
            object.getChildAt(i).setAlpha(alpha);
        }
    }
}
