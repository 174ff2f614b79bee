/*
 * Data binding for one course list row showing a logic detail: image, type label, course id title
 * and name. Setters record which input changed as bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock, then derives view values from the
 * current logicDetail. Two position click listeners route taps back through onItemClick, which
 * passes them with the current detail to the item listener.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.service.endcourse.CourseImageLoader;
import com.huawei.onlinecourse.impl.service.homepage.CourseListAdapter;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class LogicDetailBinding extends CourseDetailBinding2 implements PositionClickListener2.PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits: 1 logicDetail changed, 2 item changed, 4 full invalidate; executeBindings also ORs 8,
     * 16, 32 or 64 into its local copy.
     */
    private long mDirtyFlags;
    private final View.OnClickListener mClickListener1;
    private final View.OnClickListener mClickListener2;
    private final ImageView mImageView;
    private final RelativeLayout mLayoutOne;
    private final RelativeLayout mLayoutTwo;
    private final TextView mTextView;

    static {
        sViewsWithIds.put(ViewIds8.item_course, 7);
        sViewsWithIds.put(ViewIds8.ly_content, 8);
        sViewsWithIds.put(ViewIds8.im_head_teacher, 9);
        sViewsWithIds.put(ViewIds8.im_menu, 10);
    }

    public LogicDetailBinding(androidx.databinding.DataBindingComponent component, View view) {
        // Eleven slots; 7 to 10 are filled through the id map, the others by binding tags, which
        // the constructor then clears.
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, sIncludes, sViewsWithIds));
    }

    private LogicDetailBinding(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (HwImageView) bindings[9], (HwImageView) bindings[10], (HwAdvancedCardView) bindings[7],
                (RelativeLayout) bindings[8], (RelativeLayout) bindings[6], (HwTextView) bindings[5], (HwTextView) bindings[3]);
        mDirtyFlags = -1;
        mLayoutOne = (RelativeLayout) bindings[0];
        mLayoutOne.setTag(null);
        mLayoutTwo = (RelativeLayout) bindings[1];
        mLayoutTwo.setTag(null);
        mImageView = (ImageView) bindings[2];
        mImageView.setTag(null);
        mTextView = (TextView) bindings[4];
        mTextView.setTag(null);
        contentLayout.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        setRootTag(view);
        // Ids 1 and 2 tell onItemClick which view was tapped: 1 for mLayoutTwo, 2 for
        // contentLayout.
        mClickListener1 = new PositionClickListener2(this, 1);
        mClickListener2 = new PositionClickListener2(this, 2);
        // Replaces the -1 with 4, so the first executeBindings installs the click listeners and
        // fills every view.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LogicDetailInfo logicDetailInfo = logicDetail;
        // Nonzero when logicDetail changed (1) or everything was invalidated (4); an item change
        // alone (2) leaves all views as they are.
        long logicDetailDirty = dirtyFlags & 5;
        String imageUrl = null;
        String imageDarkUrl = null;
        String courseIdText = null;
        String name = null;
        int visibility = 0;
        boolean isOpenSale = false;
        if (logicDetailDirty != 0) {
            LogicDetailInfo.ImageInfo imageInfo = null;
            String displayId = null;
            int type = 0;
            int logicClassStatus = 0;
            // A null logicDetail leaves the defaults: type 0 and status 0, so the label is hidden
            // and isOpenSale is true, with a null image and name.
            if (logicDetailInfo != null) {
                imageInfo = logicDetailInfo.getImageInfo();
                displayId = logicDetailInfo.getDisplayId();
                type = logicDetailInfo.getType();
                name = logicDetailInfo.getName();
                logicClassStatus = logicDetailInfo.getLogicClassStatus();
            }
            if (imageInfo != null) {
                imageDarkUrl = imageInfo.getImageDarkUrl();
                imageUrl = imageInfo.getImageUrl();
            }
            String formattedId = IdFormatter.format(displayId);
            boolean showTypeLabel = type == 2;
            boolean logicClassActive = logicClassStatus == 1;
            if (logicDetailDirty != 0) {
                dirtyFlags |= showTypeLabel ? 16 : 8;
            }
            if ((dirtyFlags & 5) != 0) {
                dirtyFlags |= logicClassActive ? 64 : 32;
            }
            // Inserts the formatted display id into the course id string resource, read through
            // the title view's Resources.
            courseIdText = String.format(titleView.getResources().getString(StringRes2.course_course_id_home_page), formattedId);
            isOpenSale = !logicClassActive;
            // 0 and 8 are View.VISIBLE and View.GONE: type 2 shows the label, any other type hides
            // it.
            visibility = showTypeLabel ? 0 : 8;
        }
        // Listeners are set only on a full invalidate, since they never change after construction.
        if ((dirtyFlags & 4) != 0) {
            mLayoutTwo.setOnClickListener(mClickListener1);
            contentLayout.setOnClickListener(mClickListener2);
        }
        if ((dirtyFlags & 5) != 0) {
            // Status 1 passes isOpenSale false; any other status passes true, along with both
            // image URLs.
            CourseImageLoader.loadImage(mImageView, imageUrl, imageDarkUrl, isOpenSale);
            mTextView.setVisibility(visibility);
            TextViewBindingAdapter.setText(titleView, courseIdText);
            TextViewBindingAdapter.setText(subtitleView, name);
        }
    }

    @Override
    public final void onItemClick(int id, View view) {
        boolean hasListener;
        // Reads logicDetail and item at tap time, so the latest set values are used; ids other
        // than 1 and 2, and a null item, are ignored.
        if (id != 1) {
            if (id == 2) {
                LogicDetailInfo logicDetailInfo = logicDetail;
                CourseListAdapter.CourseItemListener courseItemListener = item;
                if (courseItemListener != null) {
                    hasListener = true;
                } else {
                    hasListener = false;
                }
                if (hasListener) {
                    courseItemListener.onShareClick(view, logicDetailInfo);
                }
            }
        } else {
            LogicDetailInfo logicDetailInfo = logicDetail;
            CourseListAdapter.CourseItemListener courseItemListener = item;
            if (courseItemListener != null) {
                hasListener = true;
            } else {
                hasListener = false;
            }
            if (hasListener) {
                courseItemListener.onItemClick(view, logicDetailInfo);
            }
        }

    }

    @Override
    public void setLogicDetail(LogicDetailInfo logicDetailInfo) {
        logicDetail = logicDetailInfo;
        synchronized (this) {
            // Bit 1 makes the next executeBindings redo every view that depends on the detail.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.logicDetail);
        super.requestRebind();
    }

    @Override
    public void setItem(CourseListAdapter.CourseItemListener item) {
        this.item = item;
        synchronized (this) {
            // Bit 2 only marks a pending binding; no view is updated from item, which is read when
            // a click arrives.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;

        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }
}
