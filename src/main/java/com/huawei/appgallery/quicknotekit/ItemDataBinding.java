/*
 * Data-binding base for a list item row; it keeps the root layout and title text views as public
 * final fields assigned once in the constructor.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Item的数据绑定
 *
 */
public abstract class ItemDataBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final HwTextView titleText;

    protected ItemDataBinding(Object obj, View view, int viewId, HwImageView arrowImage,
                              RelativeLayout rootLayout, HwTextView titleText, HwTextView valueText) {
        // The parent is initialised with obj, view and viewId first; rootLayout and titleText are
        // then fixed and cannot be reassigned.
        super(obj, view, viewId);

        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }
}
