/*
 * setController stores controllerUI, raises bit 1 and requests a rebind. executeBindings takes and
 * clears the flags under the lock, then attaches the leave listener to primaryButton and the
 * microphone listener to secondaryIcon. When the controller is null, it removes both handlers
 * instead. Each listener is created on the first bind that has a controller and is later just
 * given the new controller. The constructor maps 8 views, passes them to ControllerUiBinding and
 * ends with invalidateAll, so a first bind is requested.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.BaseControllerUI;
import com.huawei.uikit.hwbutton.widget.HwButton;

/**
 * Binding of the audio waiting room: the leave button and the microphone toggle forward to the
 * controller. Dirty bits: 1 the controller, 2 a full rebind.
 */
public class UconfWaitControllerAudioDisplayBinding extends ControllerUiBinding {
    /**
     * No included layouts are passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    /**
     * Created lazily in executeBindings and reused on later binds.
     */
    private LeaveClickListener leaveListener;

    private MicClickListener micListener;

    /**
     * Forwards a click to the controller's onLeaveClick.
     */
    public static class LeaveClickListener implements View.OnClickListener {
        private BaseControllerUI controller;

        /**
         * Returns null for a null controller, so no listener is installed.
         */
        public LeaveClickListener setController(BaseControllerUI controller) {
            this.controller = controller;
            return controller == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            controller.onLeaveClick(view);
        }
    }

    /**
     * Forwards a click to the controller's onSwitchMicClick.
     */
    public static class MicClickListener implements View.OnClickListener {
        private BaseControllerUI controller;

        /**
         * Null controller gives null, so setOnClickListener removes the handler.
         */
        public MicClickListener setController(BaseControllerUI controller) {
            this.controller = controller;
            return controller == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            controller.onSwitchMicClick(view);
        }
    }

    public UconfWaitControllerAudioDisplayBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the number of views mapBindings collects; the indices in the next constructor refer
        // into that array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, null));
    }

    private UconfWaitControllerAudioDisplayBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The layout has no separate file icon; the prompt layout is the root.
        super(bindingComponent, root, 0
            , null
            , (HwButton) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            );
        // Clears the tags on every mapped view once mapBindings has used them to locate the views.
        for (int i = 0; i < bindings.length; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        // Requests the first bind. With no controller yet, that bind installs no click handlers.
        invalidateAll();
    }

    @Override
    public void setController(BaseControllerUI controllerUI) {
        // The field is written before the flag is raised, so the bind that follows sees the new
        // controller.
        this.controllerUI = controllerUI;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and reset in one locked step, so a setController during the bind schedules
            // another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 3 covers bit 1 (controller) and bit 2 (full rebind).
        if ((dirtyFlags & 3) == 0) {
            return;
        }
        BaseControllerUI controller = this.controllerUI;
        LeaveClickListener leaveClickListener = null;
        MicClickListener micClickListener = null;
        if (controller != null) {
            if (leaveListener == null) {
                leaveListener = new LeaveClickListener();
            }
            // Inside this branch the controller is non-null, so both setController calls return
            // their listener.
            leaveClickListener = leaveListener.setController(controller);
            if (micListener == null) {
                micListener = new MicClickListener();
            }
            micClickListener = micListener.setController(controller);
        }
        // With a null controller both locals are still null here, so both views lose their click
        // handler.
        this.primaryButton.setOnClickListener(leaveClickListener);
        this.secondaryIcon.setOnClickListener(micClickListener);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit remains, including the initial -1.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR: a full rebind covers whatever bits were pending.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never requests a rebind.
        return false;
    }
}
