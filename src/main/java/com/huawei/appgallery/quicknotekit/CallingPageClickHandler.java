/*
 * Routes button clicks from a calling page to call actions, and passes signal strength updates to
 * a view model. Each click handler first checks the inherited isFastClick() and does nothing when
 * it returns true. Otherwise it toggles the speaker, posts an event, hangs up the primary machine,
 * or toggles mute and refreshes the page's mic icon.
 */
package com.huawei.appgallery.quicknotekit;

import android.telephony.SignalStrength;
import android.view.View;

import com.huawei.appgallery.mediacallui.CallStateManager;
import com.huawei.appgallery.mediacallui.navigation.BaseCallingPage;

public class CallingPageClickHandler extends MediaCallPhoneListener {
    private BaseCallingPage page;
    private MediaCallViewModel signalListener;

    public CallingPageClickHandler(BaseCallingPage baseCallingPage, MediaCallViewModel mediaCallViewModel) {
        this.page = baseCallingPage;
        this.signalListener = mediaCallViewModel;
    }

    /**
     * Despite its name, this handler toggles the speaker through the inherited toggleSpeaker();
     * nothing here ends the call.
     */
    public void onHangUpClick(View view) {
        if (!isFastClick()) {
            toggleSpeaker();
        }
    }

    public void onMessageClick(View view) {
        if (!isFastClick()) {
            // The event with code 13 goes to the default EventBus, so only subscribers registered
            // on that bus receive it.
            org.greenrobot.eventbus.EventBus.getDefault().post(new MediaEvent(13));
        }
    }

    public void onToggleAudioClick(View view) {
        // The page's bottom icon hangs up (cancels while calling), as the video page's hang-up
        // does; nothing happens when there is no primary machine.
        if (!isFastClick() && CallStateManager.getInstance().getPrimaryMachine() != null) {
            CallStateManager.getInstance().getPrimaryMachine().hangup();
        }
    }

    public void onShowPageClick(View view) {
        // Because of the && short-circuit, toggleMute runs only after the fast-click check passes.
        // updateMicIcon runs only when toggleMute returns 0; any other result leaves the icon
        // unchanged.
        if (!isFastClick() && toggleMute() == 0) {
            this.page.updateMicIcon();
        }
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // getLevel() gives the platform's coarse signal bucket from 0 to 4, not a raw strength, so
        // the view model only ever receives that small range.
        this.signalListener.setSignalValue(signalStrength.getLevel());
    }
}
