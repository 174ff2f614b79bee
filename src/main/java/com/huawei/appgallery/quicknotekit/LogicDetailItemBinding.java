/*
 * Data binding that fills a course item's name, description, teacher and school views from a
 * LogicDetailInfo. The constructor maps the layout's views into a 16-slot array, hands them to the
 * superclass and calls invalidateAll. bindData stores new info and requests a rebind.
 * executeBindings then takes the dirty bits and, if bit 1 or 2 is set, reads the info with its
 * school and owner objects, works out visibilities and writes every view in one pass. Every method
 * that reads or writes pendingFlags does so inside synchronized (this).
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.server.response.SchoolBaseInfo;
import com.huawei.onlinecourse.impl.edu.server.response.UserBaseInfo;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class LogicDetailItemBinding extends LogicDetailBinding2 {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps six view ids to array indexes 10 to 15, so mapBindings puts those views into the same
     * bindings array that the constructor unpacks.
     */
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Dirty bits: 1 means bindData supplied new info, 2 means invalidateAll ran, and
     * executeBindings acts when either is set. The initial -1 has every bit set; the constructor's
     * invalidateAll replaces it with 2.
     */
    private long pendingFlags = -1L;

    static {
        VIEW_ID_MAP.put(CourseIdRes.rl_title, 10);
        VIEW_ID_MAP.put(CourseIdRes.rl_header, 11);
        VIEW_ID_MAP.put(CourseIdRes.fl_intro, 12);
        VIEW_ID_MAP.put(CourseIdRes.ll_intro, 13);
        VIEW_ID_MAP.put(CourseIdRes.tv_expand_tips, 14);
        VIEW_ID_MAP.put(CourseIdRes.iv_expand_arrow, 15);
    }

    public LogicDetailItemBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        this(component, view,
                ViewDataBinding.mapBindings(component, view, 16, INCLUDES, VIEW_ID_MAP));
    }

    private LogicDetailItemBinding(DataBindingComponent component, View view,
                                   Object[] bindings) {
        // Slot 0 is the root layout and slots 10 to 15 come from VIEW_ID_MAP. Slots 1 to 9 are the
        // views that executeBindings writes, each cast to the type at its position in this call.
        super(component, view, 0,
                (FrameLayout) bindings[12], (ImageView) bindings[15],
                (ImageView) bindings[3], (View) bindings[5],
                (LinearLayout) bindings[13], (ImageView) bindings[6],
                (HwTextView) bindings[7], (LinearLayout) bindings[11],
                (LinearLayout) bindings[10], (HwTextView) bindings[14],
                (HwTextView) bindings[8], (HwTextView) bindings[9],
                (HwTextView) bindings[1], (HwTextView) bindings[4],
                (TextView) bindings[2]);

        this.teacherAvatarView.setTag(null);
        this.divider.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.orgLogoView.setTag(null);
        this.orgNameView.setTag(null);
        this.briefDescText.setTag(null);
        this.fullDescText.setTag(null);
        this.courseNameText.setTag(null);
        this.teacherNameText.setTag(null);
        this.classTypeText.setTag(null);

        setRootTag(view);
        // Sets bit 2 and requests a rebind, so the views are filled from logicDetailInfo even
        // before bindData runs.
        invalidateAll();
    }

    /**
     * Copies and clears pendingFlags under the lock, so bits that a concurrent bindData sets after
     * the copy stay pending for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        String titleSchoolName;
        int divAndTitleVisible;
        int isTypeSchool;
        String durationStr;
        String merchantName;
        String shopHeadUrl;
        String statusStr;
        String countStr;

        LogicDetailInfo info;
        SchoolBaseInfo shopInfo;
        UserBaseInfo merchantInfo;

        long flags;
        synchronized (this) {
            flags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        info = this.logicDetailInfo;
        countStr = null;
        shopHeadUrl = null;
        merchantName = null;
        shopInfo = null;
        statusStr = null;
        durationStr = null;
        merchantInfo = null;
        titleSchoolName = null;
        divAndTitleVisible = 0;
        isTypeSchool = 0;

        // All values are read only when bit 1 or 2 is set. If info is null, every string stays
        // null and the type stays 0, so all texts are cleared and classTypeText is hidden.
        if ((flags & 3L) != 0L) {
            if (info != null) {
                shopInfo = info.getSchoolBaseInfo();
                isTypeSchool = info.getType();
                durationStr = info.getDescription();
                merchantInfo = info.getOwnerInfo();
                statusStr = info.getName();
            }
            boolean shopInfoNull = (info == null);
            if ((flags & 3L) != 0L) {
                flags |= shopInfoNull ? 128L : 64L;
            }
            if (shopInfo != null) {
                titleSchoolName = shopInfo.getName();
                shopHeadUrl = shopInfo.getLogoUrl();
            }
            boolean isTypeSchool2 = (isTypeSchool == 2);
            if ((flags & 3L) != 0L) {
                flags |= isTypeSchool2 ? 8L : 4L;
            }
            if (merchantInfo != null) {
                merchantName = merchantInfo.getUserNickname();
                countStr = merchantInfo.getImageURL();
            }
            // Type 2 shows classTypeText; every other type, including a missing info, hides it.
            divAndTitleVisible = isTypeSchool2 ? 0 : 8;
        }

        // True only when info exists but has no school info. Example: info whose getSchoolBaseInfo
        // returns null sets bit 64, so shopNull is true, isEmpty1 is 1 and the three school views
        // get 8. With school info present, shopNull is false and they get 0.
        boolean shopNull = ((flags & 64L) != 0L) && (shopInfo == null);
        int divAndTitleVisible2 = 0;
        int isEmpty1 = 0;
        if ((flags & 3L) != 0L) {
            boolean merchantNull = (info == null);
            if ((flags & 3L) != 0L) {
                // hidden when either the detail info or its school info is missing
                isEmpty1 = (merchantNull || shopNull) ? 1 : 0;
                if ((flags & 3L) != 0L) {
                    flags |= isEmpty1 != 0 ? 32L : 16L;
                }
                // 8 is View.GONE and 0 is View.VISIBLE. The divider, orgLogoView and orgNameView share
                // this value.
                divAndTitleVisible2 = (isEmpty1 != 0) ? 8 : 0;
            }
        }

        if ((flags & 3L) != 0L) {
            // Content descriptions are set only when getBuildSdkInt() is at least 4; every other
            // write below runs regardless.
            if (getBuildSdkInt() >= 4) {
                this.teacherAvatarView.setContentDescription(merchantName);
                this.orgLogoView.setContentDescription(titleSchoolName);
            }
            // The teacher avatar loads from the owner's image URL held in countStr; the school
            // logo uses loadHeadIconDefault with the school logo URL.
            HeadIconLoader.loadHeadIcon(this.teacherAvatarView, countStr);
            this.divider.setVisibility(divAndTitleVisible2);
            this.orgLogoView.setVisibility(divAndTitleVisible2);
            HeadIconLoader.loadHeadIconDefault(this.orgLogoView, shopHeadUrl);
            TextViewBindingAdapter.setText(this.orgNameView, titleSchoolName);
            this.orgNameView.setVisibility(divAndTitleVisible2);
            // The brief and full description views both get the getDescription text held in
            // durationStr; courseNameText gets getName.
            TextViewBindingAdapter.setText(this.briefDescText, durationStr);
            TextViewBindingAdapter.setText(this.fullDescText, durationStr);
            TextViewBindingAdapter.setText(this.courseNameText, statusStr);
            TextViewBindingAdapter.setText(this.teacherNameText, merchantName);
            this.classTypeText.setVisibility(divAndTitleVisible);
        }
    }

    @Override
    public void bindData(LogicDetailInfo info) {
        logicDetailInfo = info;
        synchronized (this) {
            pendingFlags |= 1L;
        }
        notifyPropertyChanged(BR.logicDetailInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int field, Object data, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 2L;
        }
        requestRebind();
    }
}
