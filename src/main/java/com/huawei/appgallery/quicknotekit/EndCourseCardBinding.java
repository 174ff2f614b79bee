/*
 * Binds one ended-course list item. It shows a course's formatted display id, name, type-dependent
 * time row and status image, shows or hides an icon by an end flag, and routes taps on the card
 * and the icon back to a view model and an adapter. Each setter stores a variable, sets a dirty
 * bit and requests a rebind. executeBindings later takes and clears the bits under the lock and
 * refreshes only the views whose inputs changed. Bit 2 is the end flag, 4 the handler, 8 the
 * detail info, 16 the view model, and 32 means everything.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.service.endcourse.CourseImageLoader;
import com.huawei.onlinecourse.impl.service.endcourse.EndCourseAdapter;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;

public class EndCourseCardBinding extends CourseEndItemBinding
        implements PositionClickListener2.PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout id to slot 7 of the eight-slot array filled by mapBindings, so that view is
     * found by its id rather than by a tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ImageView statusIcon;
    private final TextView durationText;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(ViewIds8.course_end_course_layout, 7);
    }

    public EndCourseCardBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private EndCourseCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (TextView) bindings[5],
                (LinearLayout) bindings[7],
                (ImageView) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (HwAdvancedCardView) bindings[0]);
        // Clears the tags the layout used to locate each view during mapping.
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.nameView.setTag(null);
        this.timeView.setTag(null);
        this.cardView.setTag(null);
        this.statusIcon = (ImageView) bindings[1];
        this.statusIcon.setTag(null);
        this.durationText = (TextView) bindings[6];
        this.durationText.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 are handed back to onItemClick, which uses them to tell a card tap from an
        // icon tap.
        this.mCallback1 = new PositionClickListener2(this, 1);
        this.mCallback2 = new PositionClickListener2(this, 2);
        // Marks everything dirty, so the first executeBindings fills every view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 32 alone already selects every branch in
            // executeBindings.
            this.mDirtyFlags = 32;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, so field-change notifications never cause a rebind.
        return false;
    }

    @Override
    public void setEndFlag(Boolean endFlag) {
        this.endFlag = endFlag;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.endFlag);
        super.requestRebind();
    }

    @Override
    public void setDetailInfo(LogicDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.detailInfo);
        super.requestRebind();
    }

    @Override
    public void setHandler(EndCourseAdapter handler) {
        this.handler = handler;
        synchronized (this) {
            // The handler and view model bits (4 and 16) appear in no mask in executeBindings.
            // These objects are read only when a click arrives, so setting them changes nothing on
            // screen.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setViewModel(EndCourseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        boolean isLiveSuit;
        boolean label;
        boolean notLabel;
        String courseCode;
        String name;
        int time = 0;
        LogicDetailInfo.ImageInfo image;
        String dark;
        String light;
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a setter that runs during
            // binding marks new work for the next pass instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Boolean endFlag2 = this.endFlag;
        LogicDetailInfo detailInfo = this.detailInfo;
        int endFlagViewVISIBLE = 0;
        String courseCode2 = null;
        String courseName = null;
        // Mask 34 is bit 2 or bit 32. A null end flag unboxes to false, so the icon becomes GONE
        // (8); true leaves it VISIBLE (0).
        if ((dirtyFlags & 34) != 0) {
            boolean endFlag1 = ViewDataBinding.safeUnbox(endFlag2);
            if ((dirtyFlags & 34) != 0) {
                dirtyFlags |= endFlag1 ? 128 : 64;
            }
            if (!endFlag1) {
                endFlagViewVISIBLE = 8;
            }
        }
        // Mask 40 is bit 8 or bit 32. With a null detail info, the type and status stay 0, so the
        // name and duration texts are null, the time row is hidden and the image loader gets
        // notLabel true.
        if ((dirtyFlags & 40) != 0) {
            int courseType = 0;
            int status = 0;
            if (detailInfo != null) {
                courseType = detailInfo.getType();
                courseCode2 = detailInfo.getDisplayId();
                courseName = detailInfo.getName();
                status = detailInfo.getLogicClassStatus();
                image = detailInfo.getImageInfo();
            } else {
                image = null;
            }
            // Example: type 2 makes the time row VISIBLE (0); any other type, such as 1, makes it
            // GONE (8).
            isLiveSuit = courseType == 2;
            courseCode = IdFormatter.format(courseCode2);
            name = courseName;
            // Status 1 sets label, and the loader then receives notLabel false; every other status
            // passes true.
            label = status == 1;
            if ((dirtyFlags & 40) != 0) {
                dirtyFlags |= isLiveSuit ? 512 : 256;
            }
            if ((dirtyFlags & 40) != 0) {
                dirtyFlags |= label ? 2048 : 1024;
            }
            if (image != null) {
                dark = image.getImageDarkUrl();
                light = image.getImageUrl();
            } else {
                light = null;
                dark = null;
            }
            if (isLiveSuit) {
                time = 0;
            } else {
                time = 8;
            }
            // Formatting with "%s" yields the same text and keeps null as null.
            courseCode = courseCode == null ? null : String.format("%s", courseCode);
            notLabel = !label;
        } else {
            notLabel = false;
            dark = null;
            courseCode = null;
            name = null;
            light = null;
        }
        if ((dirtyFlags & 40) != 0) {
            TextViewBindingAdapter.setText(this.titleView, courseCode);
            TextViewBindingAdapter.setText(this.nameView, name);
            this.timeView.setVisibility(time);
            CourseImageLoader.loadImage(this.statusIcon, light, dark, notLabel);
            // titleView gets the id after IdFormatter, while durationText gets the display id
            // exactly as getDisplayId returned it.
            TextViewBindingAdapter.setText(this.durationText, courseCode2);
        }
        // Listeners are attached only on a full rebind, because both callbacks are final and never
        // change after construction.
        if ((dirtyFlags & 32) != 0) {
            this.iconView.setOnClickListener(this.mCallback2);
            this.cardView.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 34) != 0) {
            this.iconView.setVisibility(endFlagViewVISIBLE);
        }
    }

    @Override
    public final void onItemClick(int mItemIndex, View v) {
        LogicDetailInfo detailInfo;
        switch (mItemIndex) {
            case 1:
                detailInfo = this.detailInfo;
                EndCourseViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onCourseClick(v, detailInfo);
                    return;
                }
                return;
            case 2:
                detailInfo = this.detailInfo;
                EndCourseAdapter handler = this.handler;
                if (handler != null) {
                    handler.showPopWindow(v, detailInfo);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
