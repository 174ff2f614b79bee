/*
 * Declares the views of the head of a logic class's course list and the LogicDetailInfo they show.
 * The views are handed in once through the constructor and kept in public final fields, so callers
 * reach each view directly instead of looking it up. The shown detail is held in a protected field
 * that subclasses fill through bindData.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Binding of the head of a logic class's course list: course name and description (brief, or full
 * after expanding), the teacher, and the school's logo and name.
 */
public abstract class LogicDetailBinding2 extends ViewDataBinding {
    public final FrameLayout introFrame;

    public final ImageView expandArrow;

    public final ImageView teacherAvatarView;

    public final View divider;

    public final LinearLayout expandLayout;

    public final ImageView orgLogoView;

    public final HwTextView orgNameView;

    public final LinearLayout headerLayout;

    public final LinearLayout titleLayout;

    public final HwTextView expandTipText;

    public final HwTextView briefDescText;

    public final HwTextView fullDescText;

    public final HwTextView courseNameText;

    public final HwTextView teacherNameText;

    public final TextView classTypeText;

    /**
     * The detail shown; null until bindData is called.
     */
    protected LogicDetailInfo logicDetailInfo;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. Each view argument is stored as given, so
     * a null argument leaves its field null for the life of the binding.
     */
    protected LogicDetailBinding2(Object bindingComponent, View root, int localFieldCount, FrameLayout introFrame,
            ImageView expandArrow, ImageView teacherAvatarView, View divider, LinearLayout expandLayout,
            ImageView orgLogoView, HwTextView orgNameView, LinearLayout headerLayout, LinearLayout titleLayout,
            HwTextView expandTipText, HwTextView briefDescText, HwTextView fullDescText, HwTextView courseNameText,
            HwTextView teacherNameText, TextView classTypeText) {
        super(bindingComponent, root, localFieldCount);
        this.introFrame = introFrame;
        this.expandArrow = expandArrow;
        this.teacherAvatarView = teacherAvatarView;
        this.divider = divider;
        this.expandLayout = expandLayout;
        this.orgLogoView = orgLogoView;
        this.orgNameView = orgNameView;
        this.headerLayout = headerLayout;
        this.titleLayout = titleLayout;
        this.expandTipText = expandTipText;
        this.briefDescText = briefDescText;
        this.fullDescText = fullDescText;
        this.courseNameText = courseNameText;
        this.teacherNameText = teacherNameText;
        this.classTypeText = classTypeText;
    }

    /**
     * Subclasses implement this. Nothing in this class reads logicDetailInfo, so the views only
     * reflect the detail through what an implementation does with it.
     */
    public abstract void bindData(LogicDetailInfo info);
}
