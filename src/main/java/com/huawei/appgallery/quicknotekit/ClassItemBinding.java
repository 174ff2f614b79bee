/*
 * Abstract data-binding base that exposes its RelativeLayout container as a public final field,
 * set once by the constructor after ViewDataBinding's own setup.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ClassItemBinding extends ViewDataBinding {
    public final RelativeLayout container;

    protected ClassItemBinding(Object bindingComponent, View view, int localFieldCount,
        RelativeLayout container) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
    }
}
