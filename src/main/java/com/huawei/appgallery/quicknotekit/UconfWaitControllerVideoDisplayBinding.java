/*
 * setController stores the controller, raises bit 1 and requests a rebind. executeBindings takes
 * and clears the flags under the lock, then walks clickableViews in ACTION_ order. It gives each
 * view its ControllerClickListener, or null when the controller is null. The four listeners are
 * created lazily, one per action, and reused with the new controller on later binds. The
 * constructor maps 11 views, passes them to VideoControllerUiBinding, builds the clickable array
 * from the base fields and ends with invalidateAll, so a first bind is requested.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.BaseConfVideoWaitControllerUI;
import com.huawei.uikit.hwbutton.widget.HwButton;

/**
 * Binding of the video waiting room: the leave button, the microphone and camera toggles and the
 * preview overlay (which switches the camera) forward to the controller. Dirty bits: 1 the
 * controller, 2 a full rebind.
 */
public class UconfWaitControllerVideoDisplayBinding extends VideoControllerUiBinding {
    /**
     * No included layouts are passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * These values double as indices into clickableViews and listeners, so their order must match
     * the array built in the constructor. ACTION_VIDEO (3) is reached through the switch's
     * default.
     */
    private static final int ACTION_LEAVE = 0;

    private static final int ACTION_MIC = 1;

    private static final int ACTION_CAMERA = 2;

    private static final int ACTION_VIDEO = 3;

    /**
     * The clickable views, indexed by their ACTION_ value.
     */
    private final View[] clickableViews;

    /**
     * One slot per action, filled on the first bind that has a controller.
     */
    private final ControllerClickListener[] listeners = new ControllerClickListener[4];

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    /**
     * Forwards a click to the controller handler its action names.
     */
    public static class ControllerClickListener implements View.OnClickListener {
        private final int action;

        private BaseConfVideoWaitControllerUI controller;

        ControllerClickListener(int action) {
            this.action = action;
        }

        /**
         * Returns null for a null controller, so no listener is installed.
         */
        public ControllerClickListener setController(BaseConfVideoWaitControllerUI controller) {
            this.controller = controller;
            // Lets executeBindings pass the result straight to setOnClickListener, which removes
            // the handler for a null controller.
            return controller == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            switch (action) {
                case ACTION_LEAVE:
                    controller.onLeaveClick(view);
                    break;
                case ACTION_MIC:
                    controller.onSwitchMicClick(view);
                    break;
                case ACTION_CAMERA:
                    controller.onSwitchCameraClick(view);
                    break;
                default:
                    // Any action not listed above, which here is ACTION_VIDEO on the preview
                    // overlay, goes to onVideoClick.
                    controller.onVideoClick(view);
                    break;
            }
        }
    }

    public UconfWaitControllerVideoDisplayBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the number of views mapBindings collects; the indices in the next constructor
        // refer into that array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, null));
    }

    private UconfWaitControllerVideoDisplayBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange handling
        // none.
        super(bindingComponent, root, 0
            , (HwButton) bindings[9]
            , (View) bindings[10]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[1]
            , (View) bindings[3]
            , (View) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (View) bindings[5]
            );
        // Base fields are read after super() has set them. Position 3 is previewOverlay for
        // ACTION_VIDEO, and position 0 is primaryButton for ACTION_LEAVE.
        this.clickableViews = new View[] {primaryButton, micIcon, cameraIcon, previewOverlay};
        // Clears the tags on every mapped view once mapBindings has used them to locate the views.
        for (int i = 0; i < bindings.length; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        // Requests the first bind. With no controller yet, that bind installs no click handlers.
        invalidateAll();
    }

    @Override
    public void setController(BaseConfVideoWaitControllerUI controller) {
        // The field is written before the flag is raised, so the bind that follows sees the new
        // controller.
        this.controller = controller;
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
        BaseConfVideoWaitControllerUI controller = this.controller;
        // Each pass touches all four views: a controller installs the reused listener, and a null
        // controller removes the click handler.
        for (int action = 0; action < clickableViews.length; action++) {
            ControllerClickListener listener = null;
            if (controller != null) {
                if (listeners[action] == null) {
                    listeners[action] = new ControllerClickListener(action);
                }
                listener = listeners[action].setController(controller);
            }
            clickableViews[action].setOnClickListener(listener);
        }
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
