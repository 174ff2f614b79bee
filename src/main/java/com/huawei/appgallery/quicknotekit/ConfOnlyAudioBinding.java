/*
 * Data binding for an audio-only conference control bar. It maps the views of an already inflated
 * layout into array slots, hands them to the generated superclass, and wires four of them to click
 * handlers on a ConfOnlyAudioControllerUI. A dirty bitmask records pending work: setUi sets bit 1,
 * invalidateAll sets bit 2, and executeBindings consumes both under the object lock. Three small
 * listener classes are created once, cached, and pointed at whichever UI is current, so rebinding
 * does not allocate new listeners.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConfOnlyAudioControllerUI;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.MarqueeTextView;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class ConfOnlyAudioBinding extends ConfOnlyAudioLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bitmask of pending work: 1 means the UI changed and 2 means a full rebind was requested.
     * Zero means nothing is pending.
     */
    private long dirtyFlags;
    private final LinearLayout rootView;
    /**
     * These listener instances are reused across rebinds; only their ui reference changes.
     */
    private SpeakerClickListener cachedSpeakerListener;
    private CameraClickListener cachedCameraListener;
    private MicClickListener cachedMicListener;

    /**
     * Forwards clicks to onSwitchSpeakerClick on the current UI.
     */
    public static class SpeakerClickListener implements View.OnClickListener {
        private ConfOnlyAudioControllerUI ui;

        /**
         * Returns null for a null UI, so the view is left with no click handler rather than one
         * whose ui is null.
         */
        public SpeakerClickListener setUi(ConfOnlyAudioControllerUI confOnlyAudioControllerUI) {
            this.ui = confOnlyAudioControllerUI;
            return confOnlyAudioControllerUI == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.ui.onSwitchSpeakerClick(view);
        }
    }

    /**
     * Forwards clicks to onLeaveClick on the current UI; executeBindings attaches it to both
     * cameraButton and cameraLabel.
     */
    public static class CameraClickListener implements View.OnClickListener {
        private ConfOnlyAudioControllerUI ui;

        public CameraClickListener setUi(ConfOnlyAudioControllerUI confOnlyAudioControllerUI) {
            this.ui = confOnlyAudioControllerUI;
            return confOnlyAudioControllerUI == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.ui.onLeaveClick(view);
        }
    }

    /**
     * Forwards clicks to onSwitchMicClick on the current UI.
     */
    public static class MicClickListener implements View.OnClickListener {
        private ConfOnlyAudioControllerUI ui;

        public MicClickListener setUi(ConfOnlyAudioControllerUI confOnlyAudioControllerUI) {
            this.ui = confOnlyAudioControllerUI;
            return confOnlyAudioControllerUI == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.ui.onSwitchMicClick(view);
        }
    }

    static {
        // Maps view ids to slots in the array that mapBindings fills, and these ids cover slots 5
        // to 24. Slots 0 to 4 are not keyed by id here; the constructor takes them as the root and
        // four of the bound views.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(LinkNowViewIds.cl_top_bar, 5);
        sViewsWithIds.put(LinkNowViewIds.ll_only_top_left, 6);
        sViewsWithIds.put(LinkNowViewIds.tv_left_onlyaudio_title, 7);
        sViewsWithIds.put(LinkNowViewIds.iv_conf_audio_speaker, 8);
        sViewsWithIds.put(LinkNowViewIds.tv_conf_speaker, 9);
        sViewsWithIds.put(LinkNowViewIds.root_layout, 10);
        sViewsWithIds.put(LinkNowViewIds.iv_speaker_layout_left, 11);
        sViewsWithIds.put(LinkNowViewIds.rl_click_speak_fragment_left, 12);
        sViewsWithIds.put(LinkNowViewIds.iv_menu_layout, 13);
        sViewsWithIds.put(LinkNowViewIds.card_view_layout, 14);
        sViewsWithIds.put(LinkNowViewIds.rl_conf_mic, 15);
        sViewsWithIds.put(LinkNowViewIds.iv_conf_only_audio_mic, 16);
        sViewsWithIds.put(LinkNowViewIds.tv_conf_mic_text, 17);
        sViewsWithIds.put(LinkNowViewIds.tv_onlyaudio_mic, 18);
        sViewsWithIds.put(LinkNowViewIds.vv_line, 19);
        sViewsWithIds.put(LinkNowViewIds.rl_cameral, 20);
        sViewsWithIds.put(LinkNowViewIds.iv_conf_only_audio_cameral, 21);
        sViewsWithIds.put(LinkNowViewIds.tv_onlyaudio_camral, 22);
        sViewsWithIds.put(LinkNowViewIds.iv_speaker_layout, 23);
        sViewsWithIds.put(LinkNowViewIds.rl_click_speak_fragment, 24);
    }

    /**
     * mapBindings fills an array of 25 slots for this view tree, and the private constructor then
     * casts each slot to the type the superclass expects.
     */
    public ConfOnlyAudioBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 25, sIncludes, sViewsWithIds));
    }

    private ConfOnlyAudioBinding(DataBindingComponent component, View view, Object[] objArr) {
        super(component, view, 0, (HwAdvancedCardView) objArr[14], (LinearLayout) objArr[5], (ImageView) objArr[8], (ImageView) objArr[21], (ImageView) objArr[16], (RelativeLayout) objArr[13], (RelativeLayout) objArr[23], (RelativeLayout) objArr[11], (LinearLayout) objArr[1], (LinearLayout) objArr[6], (RelativeLayout) objArr[20], (RelativeLayout) objArr[24], (RelativeLayout) objArr[12], (RelativeLayout) objArr[15], (LinearLayout) objArr[10], (HwTextView) objArr[4], (HwTextView) objArr[3], (TextView) objArr[2], (MarqueeTextView) objArr[17], (TextView) objArr[9], (MarqueeTextView) objArr[7], (TextView) objArr[22], (TextView) objArr[18], (View) objArr[19]);
        this.dirtyFlags = -1;
        // The views that receive click listeners have their tags cleared, while the root below
        // gets the fixed tag "video_controller".
        this.speakerButton.setTag(null);
        this.rootView = (LinearLayout) objArr[0];
        this.rootView.setTag("video_controller");
        this.cameraButton.setTag(null);
        this.cameraLabel.setTag(null);
        this.micButton.setTag(null);
        setRootTag(view);
        // Requests the first binding pass with the full-rebind bit. Listeners are therefore
        // applied even if setUi is never called, and in that case they are null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock that setUi, invalidateAll and executeBindings use.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Stores the UI, sets bit 1, and notifies observers of the ui property before asking for a
     * rebind.
     */
    @Override
    public void setUi(ConfOnlyAudioControllerUI ui) {
        this.ui = ui;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(ConfBindingIds.ui);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        SpeakerClickListener speakerClickListener;
        CameraClickListener cameraClickListener;
        MicClickListener micClickListener;
        long j;
        // Takes and clears the mask in one locked step. Changes that arrive during this pass set
        // new bits and request another pass instead of being lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ConfOnlyAudioControllerUI ui = this.ui;
        // Example: after setUi(ui) the mask is 1, and 1 & 3 is nonzero, so listeners are built.
        // With a null UI, all three listeners stay null.
        if ((j & 3) == 0 || ui == null) {
            speakerClickListener = null;
            cameraClickListener = null;
            micClickListener = null;
        } else {
            SpeakerClickListener speakerClickListener2 = this.cachedSpeakerListener;
            if (speakerClickListener2 == null) {
                speakerClickListener2 = new SpeakerClickListener();
                this.cachedSpeakerListener = speakerClickListener2;
            }
            // For a non-null UI, setUi on each cached listener returns that listener itself.
            SpeakerClickListener speakerListener = speakerClickListener2.setUi(ui);
            CameraClickListener cameraClickListener2 = this.cachedCameraListener;
            if (cameraClickListener2 == null) {
                cameraClickListener2 = new CameraClickListener();
                this.cachedCameraListener = cameraClickListener2;
            }
            CameraClickListener cameraListener = cameraClickListener2.setUi(ui);
            MicClickListener micClickListener2 = this.cachedMicListener;
            if (micClickListener2 == null) {
                micClickListener2 = new MicClickListener();
                this.cachedMicListener = micClickListener2;
            }
            micClickListener = micClickListener2.setUi(ui);
            speakerClickListener = speakerListener;
            cameraClickListener = cameraListener;
        }
        // Listeners, possibly null, are set only when one of the two bits was set; a null listener
        // removes the view's click handler.
        if ((j & 3) != 0) {
            this.speakerButton.setOnClickListener(speakerClickListener);
            this.cameraButton.setOnClickListener(cameraClickListener);
            // The two text views beside the microphone are the leave control and its label: both
            // leave. The microphone area, which the UI draws as the mute button, mutes.
            this.cameraLabel.setOnClickListener(cameraClickListener);
            this.micButton.setOnClickListener(micClickListener);
        }
    }
}
