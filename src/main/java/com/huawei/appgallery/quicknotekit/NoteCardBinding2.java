/*
 * Binds a call-controls card layout to a CallUiViewModel for icons and visibility, to a
 * CallControlsPresenter for click handling, and to an included signal_text binding. Setters and
 * property-change callbacks record what changed as bits in dirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits under the instance lock and updates only the
 * views whose bits are set. Bit 0x200 comes from invalidateAll and is part of every mask, so a
 * full invalidate refreshes everything. Click listeners are cached in fields and handed the
 * current presenter on each pass that touches the presenter.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.appgallery.mediacallui.BR;
import com.huawei.appgallery.mediacallui.Layouts;
import com.huawei.appgallery.mediacallui.navigation.VideoCallPage;

public class NoteCardBinding2 extends NoteCardBinding {
    /**
     * Eleven bound views; the view at index 1 holds the signal_text include, which mapBindings
     * places at index 10.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Listener objects are created on first use and kept, so later rebinds only swap the presenter
     * inside them.
     */
    private NoteCardBinding2.ItemClickListenerH hClickListener;
    private NoteCardBinding2.ItemClickListenerA aClickListener;
    private NoteCardBinding2.ItemClickListenerB bClickListener;
    private NoteCardBinding2.ItemClickListenerC cClickListener;
    private NoteCardBinding2.ItemClickListenerD dClickListener;
    private NoteCardBinding2.ItemClickListenerE eClickListener;
    private NoteCardBinding2.ItemClickListenerF fClickListener;
    private NoteCardBinding2.ItemClickListenerG gClickListener;
    /**
     * Pending-change bits: 0x1 model replaced or all its properties changed, 0x2 signal binding
     * changed, 0x4 presenter replaced, 0x8 mike, 0x10 loudspeaker, 0x20 video, 0x40 camera
     * switcher, 0x80 more, 0x100 state flag, 0x200 full invalidate. Guarded by synchronized
     * (this).
     */
    private long dirtyFlags;
    
    static {
        sIncludes.setIncludes(1, new String[] { "signal_text" }, new int[] { 10 }, new int[] { Layouts.signal_text });
        // Null means mapBindings collects no extra views by id alone.
        sViewsWithIds = null;
    }
    
    public NoteCardBinding2(final DataBindingComponent bindingComponent, final View view) {
        // mapBindings walks the inflated view tree and returns the 11 bound views in index order
        // for the private constructor.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, NoteCardBinding2.sIncludes, NoteCardBinding2.sViewsWithIds));
    }
    
    private NoteCardBinding2(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // The 2 is the number of observed fields: index 0 for the state model and index 1 for the
        // signal binding, matching the cases in onFieldChange.
        super(bindingComponent, view, 2, (TextView)array[3], (ConstraintLayout)array[1], (ImageView)array[2], (SignalBinding)array[10], (ConstraintLayout)array[0], (ConstraintLayout)array[4], (TextView)array[8], (TextView)array[6], (TextView)array[9], (TextView)array[5], (TextView)array[7]);
        this.dirtyFlags = -1L;
        // Clears the tags the layout used to mark bound views, now that the views are held in
        // fields.
        this.titleText.setTag(null);
        this.rootLayout.setTag(null);
        this.iconImage.setTag(null);
        this.contentLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.label1.setTag(null);
        this.label2.setTag(null);
        this.label3.setTag(null);
        this.label4.setTag(null);
        this.label5.setTag(null);
        this.setRootTag(view);
        // Replaces the -1 set above with 0x200 and schedules the first bind.
        this.invalidateAll();
    }
    
    /**
     * Any change in the included binding sets 0x2; no mask in executeBindings tests that bit, but
     * hasPendingBindings reports it and executeBindingsOn always runs the included binding.
     */
    private boolean onSignalTextChanged(final SignalBinding signalBinding, final int n) {
        if (n == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Maps each model property id to its own bit so only the affected view is rebound; BR._all
     * marks the whole model dirty. Returning false for other ids ignores the change and requests
     * no rebind.
     */
    private boolean onDataChanged(final CallUiViewModel callUiViewModel, final int n) {
        if (n == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        if (n == BR.mikeIcon) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        if (n == BR.loudspeakerIcon) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        if (n == BR.videoIcon) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        if (n == BR.cameraSwitcherIcon) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
                return true;
            }
        }
        if (n == BR.moreIcon) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
                return true;
            }
        }
        if (n == BR.stateFlag) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Takes and clears the bits in one locked step, so changes arriving during this pass set
        // new bits for the next pass instead of being lost.
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Reads the current presenter and model once, so the whole pass uses the same objects.
        final CallControlsPresenter presenter = super.actionModel;
        final CallUiViewModel viewModel = super.stateModel;
        // 0x204 means presenter replaced or full invalidate; only then are the eight click
        // listeners rebuilt and assigned.
        final long listenerFlags = 0x204L & flags;
        NoteCardBinding2.ItemClickListenerH itemClickListenerH;
        NoteCardBinding2.ItemClickListenerA itemClickListenerA;
        NoteCardBinding2.ItemClickListenerB itemClickListenerB;
        NoteCardBinding2.ItemClickListenerC itemClickListenerC;
        NoteCardBinding2.ItemClickListenerD itemClickListenerD;
        NoteCardBinding2.ItemClickListenerE itemClickListenerE;
        NoteCardBinding2.ItemClickListenerF itemClickListenerF;
        NoteCardBinding2.ItemClickListenerG itemClickListenerG;
        // With a null presenter all eight listeners stay null, and the views below lose their
        // click handlers.
        if (listenerFlags != 0L && presenter != null) {
            NoteCardBinding2.ItemClickListenerH hListener = this.hClickListener;
            if (hListener == null) {
                hListener = new NoteCardBinding2.ItemClickListenerH();
                this.hClickListener = hListener;
            }
            itemClickListenerH = hListener.setPresenter(presenter);
            NoteCardBinding2.ItemClickListenerA aListener = this.aClickListener;
            if (aListener == null) {
                aListener = new NoteCardBinding2.ItemClickListenerA();
                this.aClickListener = aListener;
            }
            itemClickListenerA = aListener.setPresenter(presenter);
            NoteCardBinding2.ItemClickListenerB bListener = this.bClickListener;
            if (bListener == null) {
                bListener = new NoteCardBinding2.ItemClickListenerB();
                this.bClickListener = bListener;
            }
            itemClickListenerB = bListener.setPresenter(presenter);
            NoteCardBinding2.ItemClickListenerC cListener = this.cClickListener;
            if (cListener == null) {
                cListener = new NoteCardBinding2.ItemClickListenerC();
                this.cClickListener = cListener;
            }
            itemClickListenerC = cListener.setPresenter(presenter);
            NoteCardBinding2.ItemClickListenerD dListener = this.dClickListener;
            if (dListener == null) {
                dListener = new NoteCardBinding2.ItemClickListenerD();
                this.dClickListener = dListener;
            }
            itemClickListenerD = dListener.setPresenter(presenter);
            NoteCardBinding2.ItemClickListenerE eListener = this.eClickListener;
            if (eListener == null) {
                eListener = new NoteCardBinding2.ItemClickListenerE();
                this.eClickListener = eListener;
            }
            itemClickListenerE = eListener.setPresenter(presenter);
            NoteCardBinding2.ItemClickListenerF fListener = this.fClickListener;
            if (fListener == null) {
                fListener = new NoteCardBinding2.ItemClickListenerF();
                this.fClickListener = fListener;
            }
            itemClickListenerF = fListener.setPresenter(presenter);
            NoteCardBinding2.ItemClickListenerG gListener = this.gClickListener;
            if (gListener == null) {
                gListener = new NoteCardBinding2.ItemClickListenerG();
                this.gClickListener = gListener;
            }
            itemClickListenerG = gListener.setPresenter(presenter);
        }
        else {
            itemClickListenerG = null;
            itemClickListenerH = null;
            itemClickListenerA = null;
            itemClickListenerB = null;
            itemClickListenerC = null;
            itemClickListenerD = null;
            itemClickListenerE = null;
            itemClickListenerF = null;
        }
        Drawable mikeDrawable;
        Drawable cameraSwitcherDrawable;
        int stateFlag;
        Drawable loudspeakerDrawable;
        Drawable videoDrawable;
        Drawable moreDrawable;
        // 0x3F9 is 0x1 plus every property bit from 0x8 to 0x100 plus 0x200; when none is set, no
        // drawables are loaded and nothing model-related changes.
        if ((flags & 0x3F9L) != 0L) {
            // Each icon is reloaded when its own property bit, 0x1 or 0x200 is set; e.g. a
            // videoIcon change sets only 0x20, so only this branch and the label5 update run.
            if ((flags & 0x221L) != 0L) {
                final int resId = viewModel != null ? viewModel.getVideoIcon() : 0;
                videoDrawable = ContextCompat.getDrawable(this.getRoot().getContext(), resId);
            }
            else {
                videoDrawable = null;
            }
            if ((flags & 0x209L) != 0L) {
                final int resId = viewModel != null ? viewModel.getMikeIcon() : 0;
                mikeDrawable = ContextCompat.getDrawable(this.getRoot().getContext(), resId);
            }
            else {
                mikeDrawable = null;
            }
            if ((flags & 0x281L) != 0L) {
                final int resId = viewModel != null ? viewModel.getMoreIcon() : 0;
                moreDrawable = ContextCompat.getDrawable(this.getRoot().getContext(), resId);
            }
            else {
                moreDrawable = null;
            }
            if ((flags & 0x211L) != 0L) {
                final int resId = viewModel != null ? viewModel.getLoudspeakerIcon() : 0;
                loudspeakerDrawable = ContextCompat.getDrawable(this.getRoot().getContext(), resId);
            }
            else {
                loudspeakerDrawable = null;
            }
            if ((flags & 0x241L) != 0L) {
                final int resId = viewModel != null ? viewModel.getCameraSwitcherIcon() : 0;
                cameraSwitcherDrawable = ContextCompat.getDrawable(this.getRoot().getContext(), resId);
            }
            else {
                cameraSwitcherDrawable = null;
            }
            // stateFlag is used as a View visibility value for label3; without a model it is 0,
            // which is View.VISIBLE.
            stateFlag = (flags & 0x301L) != 0L && viewModel != null ? viewModel.getStateFlag() : 0;
        }
        else {
            stateFlag = 0;
            cameraSwitcherDrawable = null;
            loudspeakerDrawable = null;
            moreDrawable = null;
            mikeDrawable = null;
            videoDrawable = null;
        }
        // Wiring per view: titleText hang up, iconImage camera event, footerLayout mute, label1
        // switch camera, label2 speaker, label3 beauty menu, label4 call view, label5 video
        // toggle.
        if (listenerFlags != 0L) {
            this.titleText.setOnClickListener(itemClickListenerH);
            this.iconImage.setOnClickListener(itemClickListenerC);
            this.footerLayout.setOnClickListener(itemClickListenerE);
            this.label1.setOnClickListener(itemClickListenerA);
            this.label2.setOnClickListener(itemClickListenerG);
            this.label3.setOnClickListener(itemClickListenerB);
            this.label4.setOnClickListener(itemClickListenerF);
            this.label5.setOnClickListener(itemClickListenerD);
        }
        // The included binding receives the model only on model replacement or full invalidate,
        // not on single property changes.
        if ((flags & 0x201L) != 0L) {
            super.signalBinding.setViewModel(viewModel);
        }
        // label1 to label5 show the camera switcher, loudspeaker, more, mike and video icons as
        // top drawables, each under its own mask.
        if ((flags & 0x241L) != 0L) {
            TextViewBindingAdapter.setDrawableTop(this.label1, cameraSwitcherDrawable);
        }
        if ((flags & 0x211L) != 0L) {
            TextViewBindingAdapter.setDrawableTop(this.label2, loudspeakerDrawable);
        }
        if ((flags & 0x281L) != 0L) {
            TextViewBindingAdapter.setDrawableTop(this.label3, moreDrawable);
        }
        if ((flags & 0x301L) != 0L) {
            this.label3.setVisibility(stateFlag);
        }
        if ((flags & 0x209L) != 0L) {
            TextViewBindingAdapter.setDrawableTop(this.label4, mikeDrawable);
        }
        if ((flags & 0x221L) != 0L) {
            TextViewBindingAdapter.setDrawableTop(this.label5, videoDrawable);
        }
        // Runs the included binding's own pending updates on every pass, whatever bits were set
        // here.
        ViewDataBinding.executeBindingsOn(super.signalBinding);
    }
    
    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included signal binding observes with the same lifecycle owner.
        super.signalBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public void setStateModel(final CallUiViewModel stateModel) {
        // Registration 0 subscribes to the model's property changes, which arrive at onFieldChange
        // case 0; setting another model moves the subscription to it.
        this.updateRegistration(0, stateModel);
        super.stateModel = stateModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Lets observers of this binding see the new stateModel; requestRebind then schedules
        // executeBindings.
        this.notifyPropertyChanged(BR.stateModel);
        super.requestRebind();
    }
    
    @Override
    public void setFragment(final VideoCallPage fragment) {
        // No binding expression reads the page, so it is only kept.
        super.fragment = fragment;
    }

    @Override
    public void setActionModel(final CallControlsPresenter actionModel) {
        // No registration here: the presenter is only read when building click listeners, so bit
        // 0x4 and a rebind are enough.
        super.actionModel = actionModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR.actionModel);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // A true return tells the base class to schedule a rebind; field ids other than 0 and 1
        // are ignored.
        switch (n) {
            default: {
                return false;
            }
            case 1: {
                return this.onSignalTextChanged((SignalBinding)o, n2);
            }
            case 0: {
                return this.onDataChanged((CallUiViewModel)o, n2);
            }
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0x0L) {
                return true;
            }
        }
        // Also pending while the included binding has work, since executeBindings runs it as well.
        if (super.signalBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 512 is 0x200, which every mask includes, so the next pass rebinds every view and
            // passes the model to the included binding.
            this.dirtyFlags = 512L;
        }
        super.signalBinding.invalidateAll();
        this.requestRebind();
    }
    
    /**
     * setPresenter returns null for a null presenter, so a view would get no listener; onClick
     * forwards to onSwitchCameraClick and is attached to label1.
     */
    public static class ItemClickListenerA implements View.OnClickListener
    {
        private CallControlsPresenter presenter;
        
        public ItemClickListenerA setPresenter(final CallControlsPresenter presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        
        public void onClick(final View view) {
            this.presenter.onSwitchCameraClick(view);
        }
    }
    
    /**
     * Same presenter handling as ItemClickListenerA; attached to label3.
     */
    public static class ItemClickListenerB implements View.OnClickListener
    {
        private CallControlsPresenter presenter;
        
        public ItemClickListenerB setPresenter(final CallControlsPresenter presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        
        public void onClick(final View view) {
            this.presenter.onBeautyMenuClick(view);
        }
    }
    
    /**
     * Same presenter handling as ItemClickListenerA; attached to iconImage.
     */
    public static class ItemClickListenerC implements View.OnClickListener
    {
        private CallControlsPresenter presenter;
        
        public ItemClickListenerC setPresenter(final CallControlsPresenter presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        
        public void onClick(final View view) {
            this.presenter.onCameraEventClick(view);
        }
    }
    
    /**
     * Same presenter handling as ItemClickListenerA; attached to label5.
     */
    public static class ItemClickListenerD implements View.OnClickListener
    {
        private CallControlsPresenter presenter;
        
        public ItemClickListenerD setPresenter(final CallControlsPresenter presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        
        public void onClick(final View view) {
            this.presenter.onVideoToggleClick(view);
        }
    }
    
    /**
     * Same presenter handling as ItemClickListenerA; attached to footerLayout.
     */
    public static class ItemClickListenerE implements View.OnClickListener
    {
        private CallControlsPresenter presenter;
        
        public ItemClickListenerE setPresenter(final CallControlsPresenter presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        
        public void onClick(final View view) {
            this.presenter.onMuteClick(view);
        }
    }
    
    /**
     * Same presenter handling as ItemClickListenerA; attached to label4.
     */
    public static class ItemClickListenerF implements View.OnClickListener
    {
        private CallControlsPresenter presenter;
        
        public ItemClickListenerF setPresenter(final CallControlsPresenter presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        
        public void onClick(final View view) {
            this.presenter.onCallViewClick(view);
        }
    }
    
    /**
     * Same presenter handling as ItemClickListenerA; attached to label2.
     */
    public static class ItemClickListenerG implements View.OnClickListener
    {
        private CallControlsPresenter presenter;
        
        public ItemClickListenerG setPresenter(final CallControlsPresenter presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        
        public void onClick(final View view) {
            this.presenter.onSpeakerClick(view);
        }
    }
    
    /**
     * Same presenter handling as ItemClickListenerA; attached to titleText.
     */
    public static class ItemClickListenerH implements View.OnClickListener
    {
        private CallControlsPresenter presenter;
        
        public ItemClickListenerH setPresenter(final CallControlsPresenter presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        
        public void onClick(final View view) {
            this.presenter.onHangUpClick(view);
        }
    }
}
