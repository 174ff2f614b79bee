/*
 * setController stores the controller, raises bit 1 under the lock and requests a rebind.
 * executeBindings later takes the flags and clears them in one locked step. It then walks
 * clickableViews in ACTION_ order and gives each view its ControllerClickListener, or null when
 * there is no controller. A listener is created on the first bind that has a controller and
 * reused, with the new controller, on later binds. The constructor maps 17 views, hands 15 to the
 * base binding, keeps index 16 for itself and ends with invalidateAll, so a first bind is
 * requested before any controller is set.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConfVideoControllerUI;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.SignalView;

/**
 * Binding of the in-meeting video controls. Each clickable view forwards to the controller's
 * handler for it; the leave button is bound here only and kept by no base field. Dirty bits: 1 the
 * controller, 2 a full rebind.
 */
public class UconfControllerVideoLayoutBinding extends ConfVideoLayoutBinding {
    /**
     * No included layouts are passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * These values double as indices into clickableViews and listeners, so their order must match
     * the array built in the constructor. ACTION_LEAVE (9) is reached through the switch's
     * default.
     */
    private static final int ACTION_AUDIO_MODE = 0;

    private static final int ACTION_CONFERENCE_INFO = 1;

    private static final int ACTION_SIGNAL = 2;

    private static final int ACTION_MIC = 3;

    private static final int ACTION_CAMERA = 4;

    private static final int ACTION_SHARE = 5;

    private static final int ACTION_ATTENDEES = 6;

    private static final int ACTION_MORE = 7;

    private static final int ACTION_EXTRA = 8;

    private static final int ACTION_LEAVE = 9;

    private final View leaveButton;

    /**
     * The clickable views, indexed by their ACTION_ value.
     */
    private final View[] clickableViews;

    /**
     * One slot per action, filled on the first bind that has a controller.
     */
    private final ControllerClickListener[] listeners = new ControllerClickListener[10];

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    /**
     * Forwards a click to the controller handler its action names.
     */
    public static class ControllerClickListener implements View.OnClickListener {
        private final int action;

        private ConfVideoControllerUI controller;

        ControllerClickListener(int action) {
            this.action = action;
        }

        /**
         * Returns null for a null controller, so no listener is installed.
         */
        public ControllerClickListener setController(ConfVideoControllerUI controller) {
            this.controller = controller;
            // Lets executeBindings pass the result straight to setOnClickListener, which removes
            // the handler when the controller is null.
            return controller == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            switch (action) {
                case ACTION_AUDIO_MODE:
                    controller.onSwitchSpeakerClick(view);
                    break;
                case ACTION_CONFERENCE_INFO:
                    controller.onConferenceInfoClick(view);
                    break;
                case ACTION_SIGNAL:
                    controller.onSignalQualityClick(view);
                    break;
                case ACTION_MIC:
                    controller.onSwitchMicClick(view);
                    break;
                case ACTION_CAMERA:
                    controller.onSwitchCameraClick(view);
                    break;
                case ACTION_SHARE:
                    controller.onScreenShareClick(view);
                    break;
                case ACTION_ATTENDEES:
                    controller.onAttendListClick(view);
                    break;
                case ACTION_MORE:
                    controller.onMoreMenuClick(view);
                    break;
                case ACTION_EXTRA:
                    controller.onExtraClick(view);
                    break;
                default:
                    // Any action not listed above, which here is ACTION_LEAVE, goes to
                    // onLeaveClick.
                    controller.onLeaveClick(view);
                    break;
            }
        }
    }

    public UconfControllerVideoLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 17 is the number of views mapBindings collects from the layout; the indices below refer
        // into that array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, null));
    }

    private UconfControllerVideoLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange handling
        // none.
        super(bindingComponent, root, 0
            , (View) bindings[12]
            , (View) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (SignalView) bindings[5]
            , (TextView) bindings[6]
            , (ViewGroup) bindings[7]
            , (TextView) bindings[10]
            , (ViewGroup) bindings[14]
            , (View) bindings[15]
            , (View) bindings[11]
            , (View) bindings[13]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            );
        this.leaveButton = (View) bindings[16];
        // Base fields are read after super() has set them. The order follows the ACTION_ values;
        // for example, position 5 is shareText for ACTION_SHARE.
        this.clickableViews = new View[] {audioModeButton, confIdText, signalView, micIcon, cameraIcon, shareText,
            userTipsAnchor, moreMenuAnchor, extraView, leaveButton};
        // Clears the tags on every mapped view once mapBindings has used them to locate the views.
        for (int i = 0; i < bindings.length; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        // Requests the first bind. With no controller yet, that bind installs no click handlers.
        invalidateAll();
    }

    @Override
    public void setController(ConfVideoControllerUI controller) {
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
            // Snapshot and reset happen in one locked step. A setController that arrives during
            // the bind raises bit 1 again and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 3 covers bit 1 (controller) and bit 2 (full rebind).
        if ((dirtyFlags & 3) == 0) {
            return;
        }
        ConfVideoControllerUI controller = this.controller;
        // Each pass touches all ten views: a controller installs the reused listener, and a null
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
