package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.huawei.onlinecourse.impl.edu.courselist.ui.CourseOrgInfoActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Binding of the organisation info screen: the action bar, the card around the subject list, and the
 * organisation's logo, name and description. Its one variable is the screen itself.
 */
public abstract class AbstractBinding extends ViewDataBinding {
    public final HwAdvancedCardView subjectListCard;

    public final CourseCustomActionBar actionBar;

    public final HwTextView orgInfoText;

    public final ImageView orgIconImage;

    public final HwTextView orgNameText;

    protected CourseOrgInfoActivity activity;

    protected AbstractBinding(Object component, View root, int localFieldCount, HwAdvancedCardView subjectListCard,
        CourseCustomActionBar actionBar, HwTextView orgInfoText, ImageView orgIconImage, HwTextView orgNameText) {
        super(component, root, localFieldCount);
        this.subjectListCard = subjectListCard;
        this.actionBar = actionBar;
        this.orgInfoText = orgInfoText;
        this.orgIconImage = orgIconImage;
        this.orgNameText = orgNameText;
    }

    public abstract void setActivity(CourseOrgInfoActivity activity);
}
