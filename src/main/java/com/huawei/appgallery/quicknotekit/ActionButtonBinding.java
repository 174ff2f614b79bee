/*
 * Data-binding base for a layout holding one HwButton; the generated subclass passes the button to
 * the constructor and implements setData to bind a LogicDetailViewModel.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.phone.hwbutton.widget.HwButton;

public abstract class ActionButtonBinding extends ViewDataBinding {
    public final HwButton actionButton;

    protected LogicDetailViewModel data;

    protected ActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, HwButton actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
    }

    public abstract void setData(LogicDetailViewModel data);
}
