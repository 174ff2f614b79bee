package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huawei.appgallery.mediacallui.navigation.VideoCallPage;

/**
 * Base of the video call page binding. A concrete subclass implements the setters of the three
 * binding variables. The view fields are final and fixed at construction.
 */
public abstract class NoteCardBinding extends ViewDataBinding {
    protected CallUiViewModel stateModel;
    protected CallControlsPresenter actionModel;
    protected VideoCallPage fragment;
    public final TextView titleText;
    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    public final SignalBinding signalBinding;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout footerLayout;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The views are assigned in the order of
     * this parameter list.
     */
    protected NoteCardBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText,
            ConstraintLayout rootLayout, ImageView iconImage, SignalBinding signalBinding,
            ConstraintLayout contentLayout, ConstraintLayout footerLayout, TextView label1, TextView label2,
            TextView label3, TextView label4, TextView label5) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        // This field must be assigned before the contained-binding call below, which passes it.
        this.signalBinding = signalBinding;
        // Attach the included signal layout's binding to this one.
        setContainedBinding(this.signalBinding);
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
    }

    /**
     * stateModel, actionModel and fragment are the binding variables this layout declares.
     */
    public abstract void setStateModel(CallUiViewModel stateModel);

    public abstract void setActionModel(CallControlsPresenter actionModel);

    public abstract void setFragment(VideoCallPage fragment);
}
