/*
 * Binds a ConfAudioControllerUI to the views of the audio conference control bar, giving each
 * clickable view a listener that forwards its click to one controller method. Setting the
 * controller or calling invalidateAll sets bits in dirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock; if either the
 * controller bit or the full-invalidate bit was set, it reattaches every listener. The ten
 * listener objects are created on first use and kept, so a rebind only repoints their controller
 * field. With a null controller, each bound view's click listener is set to null.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConfAudioControllerUI;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.FormatTextView;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.SignalView;

public class AudioControllerBinding extends ConfAudioBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;

    /**
     * Maps the layout's view ids to their slots in the bindings array. Slots 14 to 22 are filled
     * by id, and the casts in the private constructor rely on this numbering, so an id moved here
     * must also be moved there.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Bit 1 means the controller changed and bit 2 means everything is invalid; any nonzero value
     * means a rebind is pending. After construction, every read and write happens inside
     * synchronized (this).
     */
    private long dirtyFlags;
    /**
     * These instances are created lazily in executeBindings and reused across rebinds; each one
     * keeps the last controller it was bound to.
     */
    private AudioHangUpClickListener audioHangUpListener;
    private AudioHoldClickListener audioHoldListener;
    private AudioMoreClickListener audioMoreListener;
    private AudioMuteClickListener audioMuteListener;
    private AudioParticipantClickListener audioParticipantListener;
    private AudioSettingsClickListener audioSettingsListener;
    private AudioShareClickListener audioShareListener;
    private AudioSpeakerClickListener audioSpeakerListener;
    private AudioSwitchClickListener audioSwitchListener;
    private AudioTipsClickListener audioTipsListener;

    /**
     * Forwards clicks to the controller's onLeaveClick.
     */
    public static class AudioHangUpClickListener implements View.OnClickListener {
        private ConfAudioControllerUI controller;

        /**
         * Returns this listener, or null when the controller is null, so the caller can pass the
         * result straight to setOnClickListener and clear the handler. Every listener class below
         * follows the same contract.
         */
        public AudioHangUpClickListener bindController(ConfAudioControllerUI confAudioControllerUI) {
            this.controller = confAudioControllerUI;
            return confAudioControllerUI == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // controller is non-null whenever this listener is attached to a view, because
            // bindController hands out null instead of this for a null controller.
            this.controller.onLeaveClick(view);
        }
    }

    public static class AudioHoldClickListener implements View.OnClickListener {
        private ConfAudioControllerUI controller;

        public AudioHoldClickListener bindController(ConfAudioControllerUI confAudioControllerUI) {
            this.controller = confAudioControllerUI;
            return confAudioControllerUI == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.controller.onSignalQualityClick(view);
        }
    }

    public static class AudioMoreClickListener implements View.OnClickListener {
        private ConfAudioControllerUI controller;

        public AudioMoreClickListener bindController(ConfAudioControllerUI confAudioControllerUI) {
            this.controller = confAudioControllerUI;
            return confAudioControllerUI == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.controller.onMoreMenuClick(view);
        }
    }

    public static class AudioMuteClickListener implements View.OnClickListener {
        private ConfAudioControllerUI controller;

        public AudioMuteClickListener bindController(ConfAudioControllerUI confAudioControllerUI) {
            this.controller = confAudioControllerUI;
            return confAudioControllerUI == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.controller.onSwitchMicClick(view);
        }
    }

    public static class AudioParticipantClickListener implements View.OnClickListener {
        private ConfAudioControllerUI controller;

        public AudioParticipantClickListener bindController(ConfAudioControllerUI confAudioControllerUI) {
            this.controller = confAudioControllerUI;
            return confAudioControllerUI == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.controller.onAttendListClick(view);
        }
    }

    public static class AudioSettingsClickListener implements View.OnClickListener {
        private ConfAudioControllerUI controller;

        public AudioSettingsClickListener bindController(ConfAudioControllerUI confAudioControllerUI) {
            this.controller = confAudioControllerUI;
            return confAudioControllerUI == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.controller.onAudioOptionClick(view);
        }
    }

    public static class AudioShareClickListener implements View.OnClickListener {
        private ConfAudioControllerUI controller;

        public AudioShareClickListener bindController(ConfAudioControllerUI confAudioControllerUI) {
            this.controller = confAudioControllerUI;
            return confAudioControllerUI == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.controller.onScreenShareClick(view);
        }
    }

    public static class AudioSpeakerClickListener implements View.OnClickListener {
        private ConfAudioControllerUI controller;

        public AudioSpeakerClickListener bindController(ConfAudioControllerUI confAudioControllerUI) {
            this.controller = confAudioControllerUI;
            return confAudioControllerUI == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.controller.onSwitchSpeakerClick(view);
        }
    }

    public static class AudioSwitchClickListener implements View.OnClickListener {
        private ConfAudioControllerUI controller;

        public AudioSwitchClickListener bindController(ConfAudioControllerUI confAudioControllerUI) {
            this.controller = confAudioControllerUI;
            return confAudioControllerUI == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.controller.onSwitchCameraClick(view);
        }
    }

    public static class AudioTipsClickListener implements View.OnClickListener {
        private ConfAudioControllerUI controller;

        public AudioTipsClickListener bindController(ConfAudioControllerUI confAudioControllerUI) {
            this.controller = confAudioControllerUI;
            return confAudioControllerUI == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.controller.onConferenceInfoClick(view);
        }
    }

    static {
        // Indexes 14 to 22 follow slots 0 to 13, which the constructor's casts also use. The 23
        // passed to mapBindings is the total slot count, one more than the highest index.
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(ConfViewIds.tv_conf_audio_time, 14);
        sparseIntArray.put(ConfViewIds.iv_conf_audio_mic, 15);
        sparseIntArray.put(ConfViewIds.iv_conf_audio_speaker, 16);
        sparseIntArray.put(ConfViewIds.tv_conf_audio_speaker, 17);
        sparseIntArray.put(ConfViewIds.iv_conf_audio_share, 18);
        sparseIntArray.put(ConfViewIds.tv_conf_audio_share, 19);
        sparseIntArray.put(ConfViewIds.iv_conf_audio_participant, 20);
        sparseIntArray.put(ConfViewIds.iv_hold_tips, 21);
        sparseIntArray.put(ConfViewIds.iv_conf_more, 22);
    }

    public AudioControllerBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // mapBindings fills a 23-element array with views of the inflated layout, and the private
        // constructor then picks them out by index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 23, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    private AudioControllerBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each slot is cast to the view type the superclass expects at that argument position, so
        // a mismatched index or type fails with ClassCastException during construction.
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[10], (ImageView) bindings[1], (SignalView) bindings[2], (ImageView) bindings[11], (ImageView) bindings[15], (ImageView) bindings[20], (ImageView) bindings[18], (ImageView) bindings[16], (ImageView) bindings[22], (View) bindings[21], (LinearLayout) bindings[3], (LinearLayout) bindings[4], (LinearLayout) bindings[8], (LinearLayout) bindings[7], (LinearLayout) bindings[6], (LinearLayout) bindings[5], (ConstraintLayout) bindings[0], (TextView) bindings[9], (FormatTextView) bindings[13], (TextView) bindings[12], (TextView) bindings[19], (TextView) bindings[17], (TextView) bindings[14]);
        // -1 sets every bit, but invalidateAll at the end overwrites it with 2, so the first
        // executeBindings sees the full-invalidate bit.
        this.dirtyFlags = -1;
        // Resets the tags of the views that receive listeners; controlsLayout instead gets a fixed
        // string tag.
        this.rootLayout.setTag((Object) null);
        this.micIcon.setTag((Object) null);
        this.signalView.setTag((Object) null);
        this.speakerIcon.setTag((Object) null);
        this.firstLayout.setTag((Object) null);
        this.secondLayout.setTag((Object) null);
        this.thirdLayout.setTag((Object) null);
        this.fourthLayout.setTag((Object) null);
        this.fifthLayout.setTag((Object) null);
        this.sixthLayout.setTag((Object) null);
        this.controlsLayout.setTag("audio_controller");
        this.titleText.setTag((Object) null);
        this.formatText.setTag((Object) null);
        this.timeText.setTag((Object) null);
        // Associates this binding with the root view before the first rebind is requested.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        AudioSettingsClickListener settingsClickListener;
        AudioMuteClickListener muteClickListener;
        AudioSpeakerClickListener speakerClickListener;
        AudioShareClickListener shareClickListener;
        AudioParticipantClickListener participantClickListener;
        AudioHangUpClickListener hangUpClickListener;
        AudioMoreClickListener moreClickListener;
        AudioTipsClickListener tipsClickListener;
        AudioHoldClickListener holdClickListener;
        AudioSwitchClickListener switchClickListener;
        // Flags are read and cleared together under the lock. A bindController call that arrives
        // during the rest of this method sets a fresh bit and triggers another pass instead of
        // being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ConfAudioControllerUI confAudioControllerUI = this.controller;
        // Mask 3 selects bit 1 (controller set) and bit 2 (invalidateAll). For example, flags 2
        // after construction gives 2, so listeners are applied even if bindController was never
        // called.
        long controllerDirty = 3 & flags;
        // A null controller yields null listeners, which clears every view's click handler in the
        // block below. When nothing relevant is dirty, the nulls are never used.
        if (controllerDirty == 0 || confAudioControllerUI == null) {
            settingsClickListener = null;
            muteClickListener = null;
            speakerClickListener = null;
            shareClickListener = null;
            participantClickListener = null;
            hangUpClickListener = null;
            moreClickListener = null;
            tipsClickListener = null;
            holdClickListener = null;
            switchClickListener = null;
        } else {
            // Each listener is created once and then rebound, so repeated rebinds with the same or
            // a new controller allocate nothing after the first pass.
            AudioSettingsClickListener settingsListener = this.audioSettingsListener;
            if (settingsListener == null) {
                settingsListener = new AudioSettingsClickListener();
                this.audioSettingsListener = settingsListener;
            }
            settingsClickListener = settingsListener.bindController(confAudioControllerUI);
            AudioMuteClickListener muteListener = this.audioMuteListener;
            if (muteListener == null) {
                muteListener = new AudioMuteClickListener();
                this.audioMuteListener = muteListener;
            }
            muteClickListener = muteListener.bindController(confAudioControllerUI);
            AudioSpeakerClickListener speakerListener = this.audioSpeakerListener;
            if (speakerListener == null) {
                speakerListener = new AudioSpeakerClickListener();
                this.audioSpeakerListener = speakerListener;
            }
            speakerClickListener = speakerListener.bindController(confAudioControllerUI);
            AudioShareClickListener shareListener = this.audioShareListener;
            if (shareListener == null) {
                shareListener = new AudioShareClickListener();
                this.audioShareListener = shareListener;
            }
            shareClickListener = shareListener.bindController(confAudioControllerUI);
            AudioParticipantClickListener participantListener = this.audioParticipantListener;
            if (participantListener == null) {
                participantListener = new AudioParticipantClickListener();
                this.audioParticipantListener = participantListener;
            }
            participantClickListener = participantListener.bindController(confAudioControllerUI);
            AudioHangUpClickListener hangUpListener = this.audioHangUpListener;
            if (hangUpListener == null) {
                hangUpListener = new AudioHangUpClickListener();
                this.audioHangUpListener = hangUpListener;
            }
            hangUpClickListener = hangUpListener.bindController(confAudioControllerUI);
            AudioMoreClickListener moreListener = this.audioMoreListener;
            if (moreListener == null) {
                moreListener = new AudioMoreClickListener();
                this.audioMoreListener = moreListener;
            }
            moreClickListener = moreListener.bindController(confAudioControllerUI);
            AudioTipsClickListener tipsListener = this.audioTipsListener;
            if (tipsListener == null) {
                tipsListener = new AudioTipsClickListener();
                this.audioTipsListener = tipsListener;
            }
            tipsClickListener = tipsListener.bindController(confAudioControllerUI);
            AudioHoldClickListener holdListener = this.audioHoldListener;
            if (holdListener == null) {
                holdListener = new AudioHoldClickListener();
                this.audioHoldListener = holdListener;
            }
            holdClickListener = holdListener.bindController(confAudioControllerUI);
            AudioSwitchClickListener switchListener = this.audioSwitchListener;
            if (switchListener == null) {
                switchListener = new AudioSwitchClickListener();
                this.audioSwitchListener = switchListener;
            }
            switchClickListener = switchListener.bindController(confAudioControllerUI);
        }
        // Listeners are reassigned only when bit 1 or bit 2 was set; otherwise the views keep the
        // listeners from the previous pass.
        if (controllerDirty != 0) {
            // The root layout and the first layout share the speaker listener. The title, the
            // conference id and its label open the meeting info; the fifth item of the control row
            // is the hang-up (Leave) control.
            this.rootLayout.setOnClickListener(speakerClickListener);
            // Through the listener classes above, micIcon reaches onSwitchCameraClick, signalView
            // reaches onSignalQualityClick, and speakerIcon reaches onAudioOptionClick.
            this.micIcon.setOnClickListener(switchClickListener);
            this.signalView.setOnClickListener(holdClickListener);
            this.speakerIcon.setOnClickListener(settingsClickListener);
            this.firstLayout.setOnClickListener(speakerClickListener);
            // secondLayout reaches onAttendListClick, thirdLayout onScreenShareClick, fourthLayout
            // onMoreMenuClick and sixthLayout onSwitchMicClick.
            this.secondLayout.setOnClickListener(participantClickListener);
            this.thirdLayout.setOnClickListener(shareClickListener);
            this.fourthLayout.setOnClickListener(moreClickListener);
            this.fifthLayout.setOnClickListener(hangUpClickListener);
            this.sixthLayout.setOnClickListener(muteClickListener);
            this.titleText.setOnClickListener(tipsClickListener);
            this.formatText.setOnClickListener(tipsClickListener);
            this.timeText.setOnClickListener(tipsClickListener);
        }
    }

    @Override
    public void bindController(ConfAudioControllerUI confAudioControllerUI) {
        // The field is written before the lock is taken. The dirty bit and the rebind request make
        // executeBindings read the field later.
        this.controller = confAudioControllerUI;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Tells observers of this binding that the controller property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BindingIds.controller);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock as the writers. It is true from construction until the first
        // executeBindings clears the flags.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 2 instead of OR-ing. Bit 2 alone makes
            // executeBindings redo every listener, so a pending bit 1 adds nothing.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}
