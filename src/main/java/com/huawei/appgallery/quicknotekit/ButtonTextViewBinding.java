/*
 * Binds a view model's joinTipText LiveData to the action button and its joinTipMessage LiveData
 * to the content text view. setData and LiveData changes mark bits in dirtyFlags and request a
 * rebind. executeBindings then takes and clears the flags under the lock, re-registers observers
 * on the model's current LiveData and rewrites only the views whose masks match.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class ButtonTextViewBinding extends ActionButtonBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_VALUES = null;
    private final HwTextView contentText;
    /**
     * Starts with all bits set until invalidateAll() resets it to 8. Bit 1 means joinTipText changed, bit 2
     * joinTipMessage changed, bit 4 data set, bit 8 full rebind.
     */
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    public ButtonTextViewBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings finds the 3 tagged views: index 0 is the root layout, 1 the content text and
        // 2 the action button.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, INCLUDES, VIEW_VALUES));
    }

    private ButtonTextViewBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 2 is the count of observed LiveData slots, matching the ids 0 and 1 used by
        // updateLiveDataRegistration.
        super(bindingComponent, view, 2, (HwButton) bindings[2]);
        this.actionButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (HwTextView) bindings[1];
        this.contentText.setTag(null);
        setRootTag(view);
        // Marks everything dirty so the first executeBindings fills both views.
        invalidateAll();
    }

    private boolean onSubtitleChanged(LiveData<String> liveData, int fieldId) {
        // Only a BR._all notice counts as a change; other field ids return false and schedule
        // nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(LiveData<String> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LogicDetailViewModel courseListViewModel2 = this.data;
        String message = null;
        String text;
        if ((flags & 15) != 0) {
            // Mask 13 is bits 1, 4 and 8: text changed, new data or full rebind. For example,
            // setData leaves flags at 4, which matches both 13 and 14, so both LiveData are
            // fetched again; a message-only change leaves 2, which matches only 14 and leaves the
            // button alone.
            if ((flags & 13) != 0) {
                LiveData joinTipText = courseListViewModel2 != null ? courseListViewModel2.getJoinTipText() : null;
                // Keeps slot 0 observing whatever LiveData the current model returns, so its later
                // changes arrive in onTitleChanged.
                updateLiveDataRegistration(0, joinTipText);
                text = joinTipText != null ? (String) joinTipText.getValue() : null;
            } else {
                text = null;
            }
            if ((flags & 14) != 0) {
                LiveData joinTipMessage = courseListViewModel2 != null ? courseListViewModel2.getJoinTipMessage() : null;
                updateLiveDataRegistration(1, joinTipMessage);
                if (joinTipMessage != null) {
                    message = (String) joinTipMessage.getValue();
                }
            }
        } else {
            text = null;
        }
        // A null model or value still reaches setText here, clearing the button text.
        if ((flags & 13) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, text);
        }
        if ((flags & 14) != 0) {
            TextViewBindingAdapter.setText(this.contentText, message);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Slot 0 holds joinTipText and slot 1 joinTipMessage, as registered in executeBindings.
        if (localFieldId == 0) {
            return onTitleChanged((LiveData) obj, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onSubtitleChanged((LiveData) obj, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 matches both masks in executeBindings(), so every view is rebound.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override // com.huawei.appgallery.quicknotekit.ActionButtonBinding
    public void setData(LogicDetailViewModel courseListViewModel) {
        // Bit 4 makes executeBindings re-read both LiveData from the new model.
        this.data = courseListViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
}
