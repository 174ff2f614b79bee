/*
 * Keeps an HWSignalView and a status TextView in step with a SignalViewModel through Android data
 * binding. Model property changes arrive through onFieldChange, which sets one dirty bit per
 * property; setViewModel and invalidateAll set wider bits. executeBindings then takes and clears
 * the bits under the lock and writes only the views whose bits are set. dirtyFlags is the only
 * mutable state shared by these paths, and every access to it is synchronized on this.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.appgallery.mediacallui.BR;
import com.huawei.appgallery.mediacallui.widget.HWSignalView;

public class SignalViewBinding extends SignalBinding
{

    private static final ViewDataBinding.IncludedLayouts BINDING_INCLUDES = null;


    private static final SparseIntArray sViewsWithIds = null;


    // Bit 0: view model, bits 1-4: its properties, bit 5: rebind everything.
    private long dirtyFlags = -1L;


    private final LinearLayout rootView;


    public SignalViewBinding(DataBindingComponent parent, View view)
    {
        // mapBindings fills an array of three views: index 0 is the root LinearLayout, 1 the
        // signal view, 2 the status text.
        this(parent, view, ViewDataBinding.mapBindings(parent, view, 3, BINDING_INCLUDES, sViewsWithIds));
    }


    private SignalViewBinding(DataBindingComponent parent, View view, Object[] bindings)
    {
        super(parent, view, 1, (HWSignalView)bindings[1], (TextView)bindings[2]);
        this.rootView = (LinearLayout)bindings[0];
        this.rootView.setTag((Object)null);
        this.signalView.setTag((Object)null);
        this.callStatusText.setTag((Object)null);
        setRootTag(view);
        // Sets dirtyFlags to 32, so the first executeBindings writes all four view properties.
        invalidateAll();
    }


    /**
     * _all sets bit 0, which every view mask in executeBindings includes, so it refreshes all four
     * views; an unknown property returns false and marks nothing.
     */
    private boolean handleFieldChange(SignalViewModel viewModel, int fieldID)
    {
        if (fieldID == BR._all)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        else if (fieldID == BR.signalVisibility)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        else if (fieldID == BR.signalValue)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
        else if (fieldID == BR.statusVisibility)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 8L;
                return true;
            }
        }
        else if (fieldID == BR.statusText)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 16L;
                return true;
            }
        }
        return false;
    }


    @Override
    protected void executeBindings()
    {
        long l;
        int signalValue = 0;
        String text = null;
        int signalVisibility = 0;
        int statusVisibility = 0;
        // Taking and clearing the flags under the lock means a change arriving while the views are
        // written sets fresh bits for the next pass instead of being lost.
        synchronized (this)
        {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SignalViewModel model = this.viewModel;
        if((0x3fL & l) != 0L)
        {
            // Each mask is bit 5 plus bit 0 plus one property bit, e.g. 0x25 is 32+4+1 for
            // signalValue. A lone statusText change leaves l at 16, so only the 0x31 branches fire
            // and only the text is re-read and set.
            if((l & 0x25L) != 0L)
            {
                // With no model the defaults are written instead: 0 for the ints and null for the
                // text.
                if(model != null)
                {
                    signalValue = model.getSignalValue();
                }
            }
            if((l & 0x31L) != 0L)
            {
                if(model != null)
                {
                    text = model.getStatusText();
                }
            }
            if((l & 0x23L) != 0L)
            {
                if(model != null)
                {
                    signalVisibility = model.getSignalVisibility();
                }
            }
            if((l & 0x29L) != 0L)
            {
                if(model != null)
                {
                    statusVisibility = model.getStatusVisibility();
                }
            }
        }
        if((0x23L & l) != 0L)
        {
            this.signalView.setVisibility(signalVisibility);
        }
        if((l & 0x25L) != 0L)
        {
            this.signalView.setSignalValue(signalValue);
        }
        if((l & 0x29L) != 0L)
        {
            this.callStatusText.setVisibility(statusVisibility);
        }
        if((l & 0x31L) != 0L)
        {
            TextViewBindingAdapter.setText(this.callStatusText, text);
        }
    }


    @Override
    public void setViewModel(SignalViewModel signalViewModel)
    {
        // Registers the model under local field id 0, which is why onFieldChange routes only case
        // 0 to handleFieldChange.
        updateRegistration(0, signalViewModel);
        this.viewModel = signalViewModel;
        synchronized (this)
        {
            // Bit 0 is in every mask, so the next pass re-reads all four properties from the new
            // model.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldID)
    {
        switch (localFieldId)
        {
            case 0:
                return handleFieldChange((SignalViewModel)object, fieldID);
        }
        return false;
    }


    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (this.dirtyFlags != 0L)
            {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }
}
