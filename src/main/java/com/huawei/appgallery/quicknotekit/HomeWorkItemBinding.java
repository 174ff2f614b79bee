/*
 * Data-binding base for a homework list row. It exposes the button and title text views as public
 * final fields. Subclasses bind the click listener and the homework item through the two abstract
 * setters. The protected listener and item fields are there for those setters to store what they
 * receive.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.huawei.onlinecourse.impl.homework.bean.response.HomeWorkListResponse;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 作业Item的布局
 *
 */
public abstract class HomeWorkItemBinding extends ViewDataBinding {
    protected CourseHomeworkAdapter.OnItemClickListener listener;

    protected HomeWorkListResponse.HomeWorkItemBean item;

    public abstract void setListener(CourseHomeworkAdapter.OnItemClickListener listener);

    public abstract void setItem(HomeWorkListResponse.HomeWorkItemBean item);

    @NonNull
    public final HwButton button;

    @NonNull
    public final HwTextView titleText;

    protected HomeWorkItemBinding(
            Object obj,
            View view,
            int viewId,
            HwButton button,
            View topLine,
            HwTextView titleText) {
        // ViewDataBinding receives obj, view and viewId before the two view fields are assigned,
        // as a Java constructor requires.
        super(obj, view, viewId);

        this.button = button;
        this.titleText = titleText;
    }
}
