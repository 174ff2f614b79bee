/*
 * Data-binding base for a page item layout with a root ConstraintLayout, three icon and title
 * pairs, and three extra titles. The subclass generated for the layout implements the three
 * setters that store the video-answer model, the call action handler and the hosting
 * ReceiveCallPage into the protected fields the layout's expressions read.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huawei.appgallery.mediacallui.navigation.ReceiveCallPage;

public abstract class PageItemBinding extends ViewDataBinding {
    public final ImageView firstIcon;
    public final TextView firstTitle;
    /**
     * These protected fields hold the binding variables; only the subclass setters assign them.
     */
    protected VideoAnswerViewModel firstModel;
    public final TextView fourthTitle;
    public final TextView fifthTitle;
    public final TextView sixthTitle;
    public final ConstraintLayout rootLayout;
    public final ImageView secondIcon;
    public final TextView secondTitle;
    protected CallActionHandler secondModel;
    protected ReceiveCallPage fragment;
    public final ImageView thirdIcon;
    public final TextView thirdTitle;

    protected PageItemBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout,
                              ImageView firstIcon, TextView firstTitle, ImageView secondIcon, TextView secondTitle,
                              ImageView thirdIcon, TextView thirdTitle, TextView fourthTitle, LinearLayout itemsLayout,
                              TextView fifthTitle, TextView sixthTitle) {
        // ViewDataBinding receives the component and the root view, and localFieldCount is the
        // number of observable fields it tracks for rebinding.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.firstIcon = firstIcon;
        this.firstTitle = firstTitle;
        this.secondIcon = secondIcon;
        this.secondTitle = secondTitle;
        this.thirdIcon = thirdIcon;
        this.thirdTitle = thirdTitle;
        this.fourthTitle = fourthTitle;
        this.fifthTitle = fifthTitle;
        this.sixthTitle = sixthTitle;
    }

    public abstract void setFirstModel(VideoAnswerViewModel videoAnswerViewModel);

    public abstract void setSecondModel(CallActionHandler callActionHandler);

    public abstract void setFragment(ReceiveCallPage fragment);
}
