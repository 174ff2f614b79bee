/*
 * Wires the three rows of the join permission screen to the view model. The constructor maps the
 * layout's views, hands them to the superclass and keeps the three clickable rows in ACTION_
 * order. setViewModel records a change and asks for a rebind, and invalidateAll forces a full one.
 * executeBindings then takes and clears the pending bits under the lock, and gives each row a
 * cached ViewModelClickListener that points at the current view model, or removes the row's
 * listener when the view model is null.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.FormatTextView;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.hwcheckbox.widget.HwCheckBox;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

/**
 * Binding of the join permission screen: the "anyone with the share" row, the "only invited by the host" row
 * and the password row forward their clicks to the view model. Dirty bits: 1 the view model, 2 a full rebind.
 */
public class ConferenceJoinPermissionBindingImpl extends SettingsItemBinding {
    /**
     * Null because the layout includes no other layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final int ACTION_ALLOW_SHARE = 0;

    private static final int ACTION_ONLY_HOST = 1;

    private static final int ACTION_PASSWORD = 2;

    /**
     * The clickable rows, indexed by their ACTION_ value.
     */
    private final View[] clickableViews;

    /**
     * Filled lazily, one per action, and reused on every later rebind, so a new view model only
     * swaps the listener's value instead of allocating new listeners.
     */
    private final ViewModelClickListener[] listeners = new ViewModelClickListener[3];

    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    /**
     * Forwards a click to the view model handler its action names.
     */
    public static class ViewModelClickListener implements View.OnClickListener {
        private final int action;

        private ShareItemClickListener value;

        ViewModelClickListener(int action) {
            this.action = action;
        }

        /**
         * Returns null for a null view model, so no listener is installed.
         */
        public ViewModelClickListener setValue(ShareItemClickListener value) {
            this.value = value;
            // Because the result goes straight into setOnClickListener, a null view model removes
            // the row's click handler.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Any action other than 0 or 1 falls to the default branch and opens the password
            // handler.
            switch (action) {
                case ACTION_ALLOW_SHARE:
                    value.onAllowShareItemClicked(view);
                    break;
                case ACTION_ONLY_HOST:
                    value.onOnlyHostInviteItemClicked(view);
                    break;
                default:
                    value.onConfPwdClicked(view);
                    break;
            }
        }
    }

    public ConferenceJoinPermissionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is the size of the bindings array that mapBindings fills from the layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, null));
    }

    private ConferenceJoinPermissionBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The layout has no separate title or hint text views.
        super(bindingComponent, root, 0
            , (FormatTextView) bindings[9]
            , null
            , (HwAdvancedCardView) bindings[6]
            , (HwSwitch) bindings[7]
            , (HwCheckBox) bindings[5]
            , (HwCheckBox) bindings[3]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[8]
            , (View) bindings[1]
            , null
            );
        // executeBindings uses the array index as the action, so this order must stay first,
        // second, third to match ACTION_ALLOW_SHARE, ACTION_ONLY_HOST and ACTION_PASSWORD.
        this.clickableViews = new View[] {firstLayout, secondLayout, thirdLayout};
        for (int i = 0; i < bindings.length; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        // Sets bit 2 and requests the first rebind, so listeners are settled once even if
        // setViewModel is never called.
        invalidateAll();
    }

    @Override
    public void setViewModel(ShareItemClickListener viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // The lock pairs with the snapshot in executeBindings, so a bit set here is either
            // seen by the current pass or kept for the next one.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing while still holding the lock means a setViewModel that arrives mid-binding
            // leaves its bit for the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        // 3 masks both known bits; for example, after setViewModel alone the flags are 1, 1 & 3 is
        // 1, and the listeners are rebound.
        if ((dirtyFlags & 3) == 0) {
            return;
        }
        ShareItemClickListener viewModel = this.viewModel;
        for (int action = 0; action < clickableViews.length; action++) {
            ViewModelClickListener listener = null;
            if (viewModel != null) {
                if (listeners[action] == null) {
                    listeners[action] = new ViewModelClickListener(action);
                }
                listener = listeners[action].setValue(viewModel);
            }
            // Runs for every row, even when the view model is null, so old listeners never stay
            // attached to a removed view model.
            clickableViews[action].setOnClickListener(listener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites a pending bit 1, which does no harm because a full pass reads the view
            // model anyway.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever asks for a rebind.
        return false;
    }
}
