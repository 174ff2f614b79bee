/*
 * Base for a data binding that exposes a signal view and a call status text view, and holds an
 * optional SignalViewModel. The concrete subclass implements setViewModel, and the constructor
 * passes the binding component, root and local field count on to ViewDataBinding.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.huawei.appgallery.mediacallui.widget.HWSignalView;

public abstract class SignalBinding extends ViewDataBinding {
    public final HWSignalView signalView;
    public final TextView callStatusText;
    @Nullable
    protected SignalViewModel viewModel;

    protected SignalBinding(Object bindingComponent, View root, int localFieldCount, HWSignalView signalView, TextView callStatusText) {
        super(bindingComponent, root, localFieldCount);
        this.signalView = signalView;
        this.callStatusText = callStatusText;
    }

    public abstract void setViewModel(@Nullable SignalViewModel signalViewModel);
}
