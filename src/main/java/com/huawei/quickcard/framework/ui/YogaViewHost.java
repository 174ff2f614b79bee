/*
 * Contract for binding a view and for creating or fetching its Yoga layout node.
 */
package com.huawei.quickcard.framework.ui;

import android.view.View;

import com.facebook.yoga.YogaNode;

public interface YogaViewHost {
    void bindView(View view);

    YogaNode createYogaNode(View view);

    YogaNode getYogaNode();
}
