/*
 * Binding type for a footer layout. It exposes a linear layout, a nested scroll view and a title
 * text view as final fields, and declares one abstract setter for a LogicDetailViewModel layout
 * variable, which is held in the protected viewModel field.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class QuickNoteFooterBinding extends ViewDataBinding {

    public final LinearLayout footerLayout;

    public final NestedScrollView scrollView;

    public final HwTextView titleText;

    protected LogicDetailViewModel viewModel;

    /**
     * Passes the component, root and local field count to ViewDataBinding and stores the three
     * views.
     */
    protected QuickNoteFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout _footerLayout, NestedScrollView _scrollView, HwTextView _titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerLayout = _footerLayout;
        this.scrollView = _scrollView;
        this.titleText = _titleText;
    }
    public abstract void setViewModel(LogicDetailViewModel bindLiveCourse);
}
