/*
 * Audio waiting-screen variant that takes its layout from BaseConfAudioWaitControllerUI, then, in
 * the three-argument constructor every other constructor reaches, sets the status text to the
 * waiting-for-host tip and makes the controls container visible.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.appgallery.quicknotekit.ConfStringResources;

public class ConfAudioWaitHostControllerUI extends BaseConfAudioWaitControllerUI {
    public ConfAudioWaitHostControllerUI(Context context) {
        this(context, null);
    }

    public ConfAudioWaitHostControllerUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfAudioWaitHostControllerUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding.statusText.setText(getResources().getString(ConfStringResources.conf_waiting_host_tips));
        binding.controlsContainer.setVisibility(View.VISIBLE);
    }
}
