/*
 * Declares the views of a data-binding layout as public final fields set once in the constructor,
 * plus one bindable variable. The concrete binding implements setIsAdmin and stores the flag where
 * the layout's expressions read it.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Binding of the class stream's empty page: its picture, the two tip texts, and whether the
 * viewer administers the team, which picks the tips.
 */
public abstract class BaseViewDataBinding extends ViewDataBinding {
    public final HwImageView emptyView;

    public final ConstraintLayout imageViewLayout;

    public final Guideline guideline;

    public final HwTextView contentTipsView;

    public final HwTextView emptyTipsView;

    /**
     * This is a boxed Boolean, so it is null until setIsAdmin runs; expressions reading it must
     * cope with null.
     */
    protected Boolean isAdmin;

    protected BaseViewDataBinding(Object component, View view, int localFieldCount, HwImageView emptyView,
        ConstraintLayout imageViewLayout, Guideline guideline, HwTextView contentTipsView,
        HwTextView emptyTipsView) {
        // The ViewDataBinding constructor has to run before the view fields are assigned.
        super(component, view, localFieldCount);
        this.emptyView = emptyView;
        this.imageViewLayout = imageViewLayout;
        this.guideline = guideline;
        this.contentTipsView = contentTipsView;
        this.emptyTipsView = emptyTipsView;
    }

    /**
     * A null argument is passed on as it is, and the layout then shows whatever it maps a null
     * flag to.
     */
    public abstract void setIsAdmin(Boolean isAdmin);
}
