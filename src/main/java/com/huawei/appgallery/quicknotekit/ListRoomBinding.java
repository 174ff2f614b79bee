/*
 * Binds a conference room list layout. It maps the layout's views into the base binding's fields
 * and tracks pending work in mDirtyFlags. In executeBindings it attaches click listeners that
 * forward the two buttons to the presenter. setPresenter and invalidateAll set flags and request a
 * rebind, and executeBindings later snapshots and clears those flags under the lock. Listener
 * objects are created once and reused, with only their presenter swapped.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.UserListClickListener;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

public class ListRoomBinding extends ConferenceRoomListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps untagged view ids to binding slots 3 to 5. Slots 0 to 2 hold the root and the two
        // buttons, giving the 6 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(QuickNoteViewIds2.hiconf_attendee_list, 3);
        sViewsWithIds.put(QuickNoteViewIds2.scrollbar, 4);
        sViewsWithIds.put(QuickNoteViewIds2.bottombar_hold, 5);
    }

    private final LinearLayout mRoot;
    /**
     * Bit 1 is set by setPresenter and bit 2 by invalidateAll; executeBindings works when either
     * is present, which is the mask 3 check.
     */
    private long mDirtyFlags;
    /**
     * Named for primary click, but holds the SecondaryClickListener, which calls onPrimaryClick;
     * the next field is mirrored the same way.
     */
    private SecondaryClickListener mPresenterOnPrimaryClickAndroidViewViewOnClickListener;
    private PrimaryClickListener mPresenterOnSecondaryClickAndroidViewViewOnClickListener;

    public ListRoomBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6,
                sIncludes, sViewsWithIds));
    }

    private ListRoomBinding(DataBindingComponent bindingComponent, View view,
                            Object[] bindings) {
        super(bindingComponent, view, 0
                , (LinearLayout) bindings[5]
                , (HwRecyclerView) bindings[3]
                , (HwButton) bindings[2]
                , (HwButton) bindings[1]
                , (HwScrollbarView) bindings[4]
        );
        // Starts with all bits set; invalidateAll below then replaces this with 2.
        this.mDirtyFlags = -1L;
        // Clears the binding tags that mapBindings relied on, for the buttons and the root.
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * 刷新，构造时调用
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending presenter bit is replaced; bit 2 alone still
            // passes the mask 3 check in executeBindings.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object o, int propertyId) {
        // No observable fields are tracked, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // The flags are read and reset under the lock so that a flag set while binding leaves
            // hasPendingBindings true and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        PrimaryClickListener pListener = null;
        SecondaryClickListener sListener = null;

        UserListClickListener presenter = this.presenter;
        // Without a presenter both listeners stay null, and the block below then clears the
        // buttons' click listeners.
        if ((dirtyFlags & 3L) != 0L && presenter != null) {
            if (mPresenterOnPrimaryClickAndroidViewViewOnClickListener == null) {
                mPresenterOnPrimaryClickAndroidViewViewOnClickListener = new SecondaryClickListener();
            }
            // withModel stores the presenter and returns the same instance, so one listener object
            // per button is reused across rebinds.
            sListener = mPresenterOnPrimaryClickAndroidViewViewOnClickListener.withModel(
                    presenter);
            if (mPresenterOnSecondaryClickAndroidViewViewOnClickListener == null) {
                mPresenterOnSecondaryClickAndroidViewViewOnClickListener = new PrimaryClickListener();
            }
            pListener = mPresenterOnSecondaryClickAndroidViewViewOnClickListener.withModel(
                    presenter);
        }

        if ((dirtyFlags & 3L) != 0L) {
            // The negative button gets the SecondaryClickListener instance, which forwards to
            // onPrimaryClick (remove all). The positive button gets the PrimaryClickListener
            // instance, which forwards to onSecondaryClick (permit all).
            this.positiveButton.setOnClickListener(pListener);
            this.negativeButton.setOnClickListener(sListener);
        }
    }

    @Override
    public void setPresenter(UserListClickListener presenter) {
        // The field is set before the flag, so executeBindings, which reads this.presenter, sees
        // the new value.
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Notifies observers of the presenter property; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BindingPropertyIds.presenter);
        super.requestRebind();
    }

    /**
     * inner class.
     */
    public static class PrimaryClickListener implements View.OnClickListener {
        private UserListClickListener value;

        public PrimaryClickListener withModel(UserListClickListener model) {
            this.value = model;
            // Returns null for a null model, so the result can be passed straight to
            // setOnClickListener.
            return model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Assumes withModel was given a non-null presenter before any click arrives.
            this.value.onSecondaryClick(view);
        }
    }

    /**
     * inner class.
     */
    public static class SecondaryClickListener implements View.OnClickListener {
        private UserListClickListener value;

        public SecondaryClickListener withModel(UserListClickListener model) {
            this.value = model;
            return model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onPrimaryClick(view);
        }
    }
}
