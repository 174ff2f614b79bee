/*
 * Built from a root ConstraintWidget; the class declares no fields or methods.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.HashMap;

public class WidgetMapHolder {
    public WidgetMapHolder(ConstraintWidget root) {
        new HashMap<>();
    }
}
