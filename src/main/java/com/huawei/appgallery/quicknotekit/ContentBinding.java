/*
 * Abstract data-binding base whose subclasses bind an EduModeSwitchViewModel through bindData; the
 * LinearLayout constructor argument is not stored.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContentBinding extends ViewDataBinding{

    protected ContentBinding(Object obj, View view, int i, LinearLayout linearLayout) {
        super(obj, view, i);
    }

    public abstract void bindData(EduModeSwitchViewModel model);
}
