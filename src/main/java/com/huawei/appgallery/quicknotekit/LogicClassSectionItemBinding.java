/*
 * Binds one lesson-section list row. Each setter stores its input, sets a dirty bit and asks for a
 * rebind, and executeBindings later reads and clears the bits to update only the views that input
 * affects: 0x1 is detail info, 0x2 section info, 0x4 listener and 0x8 a full refresh. Three
 * PositionClickListener2 instances route clicks on the row and both buttons back through
 * onItemClick by ID, which forwards to whatever listener is set at click time. The listener bit
 * therefore never changes a view.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.onlinecourse.impl.edu.courselist.bindinglistener.LogicClassListItemListener;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.server.response.SectionInfoWithRole;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * 课节列表项的数据绑定
 *
 */
public class LogicClassSectionItemBinding extends LogicClassListItemBinding implements PositionClickListener2
        .PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives the title bar and the divider line the array slots 8 and 9 that mapBindings fills; the
     * remaining slots are filled by mapBindings itself.
     */
    private static final SparseIntArray sViewsWithIds;

    private final View.OnClickListener actionClickListener;

    private final View.OnClickListener rootClickListener;

    private final View.OnClickListener viewClickListener;

    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x8, so
     * the first pass refreshes all views and attaches the click listeners.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 8);
        sViewsWithIds.put(R.id.line, 9);
    }

    public LogicClassSectionItemBinding(DataBindingComponent bindingComponent, View root) {
        // 10 is the number of view slots, and each slot index must match the casts in the private
        // constructor.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LogicClassSectionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices passed to the superclass must agree with sViewsWithIds: 8 for the title bar
        // and 9 for the line.
        super(bindingComponent, root, 0, (View) bindings[9], (HwButton) bindings[7],
                (RelativeLayout) bindings[8], (HwButton) bindings[6], (HwTextView) bindings[1],
                (HwTextView) bindings[4], (HwTextView) bindings[5], (HwTextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Tags are cleared after mapping, and setRootTag then attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        this.loadingGif = (GifImageView) bindings[3];
        this.loadingGif.setTag(null);
        this.secondBtn.setTag(null);
        this.firstBtn.setTag(null);
        this.classSection.setTag(null);
        this.status.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // The second argument is the ID onItemClick switches on: 2 goes on the first button, 3 on
        // the second button and 1 on the row.
        this.actionClickListener = new PositionClickListener2(this, 2);
        this.viewClickListener = new PositionClickListener2(this, 3);
        this.rootClickListener = new PositionClickListener2(this, 1);
        // Must come after the listeners are created, because the full-refresh pass it schedules
        // attaches them.
        invalidateAll();
    }

    private final LinearLayout rootLayout;

    private final GifImageView loadingGif;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset under the lock, so a setter running during this pass marks
        // its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LogicDetailInfo detailInfo = this.detailInfo;
        SectionInfoWithRole sectionInfo = this.sectionInfo;
        int roleSectionVisible = 0;
        String strRoleSectionNumber = null;
        String sectionRoleName = null;
        // 0xb covers the detail info, section info and full-refresh bits, so a pass caused only by
        // setListener (0x4) skips all work.
        if ((dirtyFlags & 0xbL) == 0) {
            // do nothing
        } else {
            // 0xa means section info changed or a full refresh is pending. A null section info
            // leaves both texts null and the loading GIF hidden.
            if ((dirtyFlags & 0xaL) != 0) {
                if (sectionInfo != null) {
                    // read sectionInfo.name
                    sectionRoleName = sectionInfo.getName();
                    // read sectionInfo.number
                    strRoleSectionNumber = sectionInfo.getNumber();
                    // read sectionInfo.status
                    int roleSectionStatus = sectionInfo.getStatus();
                    // read sectionInfo.status == 2
                    roleSectionVisible = (roleSectionStatus == 2) ? 1 : 0;
                } else {
                    roleSectionVisible = 0; //false
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    if (roleSectionVisible != 0) {
                        dirtyFlags |= 0x20;
                    } else {
                        dirtyFlags |= 0x10;
                    }
                }
                // Converts the flag to an Android visibility value: status 2 gives 0 (VISIBLE) and
                // any other status gives 8 (GONE). For example, status 1 hides the loading GIF.
                roleSectionVisible = roleSectionVisible != 0 ? 0x0 : 0x8;
            }
        }
        // Click listeners are attached only on a full refresh. They never need attaching again
        // because they read the current fields on each click.
        if ((dirtyFlags & 0x8) != 0) {
            this.rootLayout.setOnClickListener(this.rootClickListener);
            this.secondBtn.setOnClickListener(this.viewClickListener);
            this.firstBtn.setOnClickListener(this.actionClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // These adapters are passed sectionInfo even when it is null.
            LogicClassBindingAdapter.setButtonVisibility(this.secondBtn, sectionInfo);
            TextViewBindingAdapter.setText(this.classSection, strRoleSectionNumber);
            this.loadingGif.setVisibility(roleSectionVisible);
            LogicClassBindingAdapter.setBackgroundStatus(this.status, sectionInfo);
            LogicClassBindingAdapter.setStatusText(this.status, sectionInfo);
            LogicClassBindingAdapter.setItemTimeValue(this.time, sectionInfo);
            TextViewBindingAdapter.setText(this.title, sectionRoleName);
        }
        // The first button depends on both inputs, so it is refreshed for any of 0x1, 0x2 or 0x8.
        // For example, setDetailInfo alone gives flags 0x1 and updates only this button.
        if ((dirtyFlags & 0xbL) != 0) {
            LogicClassBindingAdapter.setButtonAction(this.firstBtn, sectionInfo, detailInfo);
        }
    }

    @Override
    public void setDetailInfo(LogicDetailInfo Info) {
        // The field is stored before the bit is set, and the views change later in
        // executeBindings, not during this call.
        this.detailInfo = Info;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x8 alone lies inside both the 0xa and 0xb masks
            // and so already triggers every refresh.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the listener bit 0x4 that changes no view.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void setSectionInfo(SectionInfoWithRole Role) {
        // Bit 0x2 refreshes the texts, status, time, loading GIF and both buttons on the next
        // pass.
        this.sectionInfo = Role;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(BR.role);
        super.requestRebind();
    }

    @Override
    public void setListener(LogicClassListItemListener Listener) {
        // Bit 0x4 affects no view, because onItemClick reads the listener at click time.
        this.listener = Listener;
        synchronized (this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int systemId, View view) {
        // IDs come from the constructor: 1 is the row, 2 the first button and 3 the second button.
        // A null listener or any other ID makes the click do nothing.
        switch (systemId) {
            case 1: {
                // localize variables for thread safety
                // sectionInfo
                SectionInfoWithRole sectionInfo = this.sectionInfo;
                // detailInfo
                LogicDetailInfo detailInfo = this.detailInfo;
                // listener

                LogicClassListItemListener listener = this.listener;
                // listener != null
                boolean roleSectionListenerNotNull = (listener != null);
                if (roleSectionListenerNotNull) {

                    // The clicked view is passed along with the current section and detail info,
                    // and either may be null.
                    listener.skipSectionDetailPage(view, sectionInfo, detailInfo);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // sectionInfo
                SectionInfoWithRole sectionInfo = this.sectionInfo;
                // detailInfo
                LogicDetailInfo detailInfo = this.detailInfo;
                // listener

                LogicClassListItemListener listener = this.listener;
                // listener != null
                boolean roleSectionListenerNotNull = (listener != null);
                if (roleSectionListenerNotNull) {

                    // The first button's callback gets no view.
                    listener.onSectionClick(sectionInfo, detailInfo);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // sectionInfo
                SectionInfoWithRole sectionInfo = this.sectionInfo;
                // detailInfo
                LogicDetailInfo detailInfo = this.detailInfo;
                // listener

                LogicClassListItemListener listener = this.listener;
                // listener != null
                boolean roleSectionListenerNotNull = (listener != null);
                if (roleSectionListenerNotNull) {

                    listener.recordPlay(view, sectionInfo, detailInfo);
                }
                break;
            }
        }
    }
}
