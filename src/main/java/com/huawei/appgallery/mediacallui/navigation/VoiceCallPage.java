/*
 * Voice in-call screen built on BaseCallingPage. It relies on the superclass's onCreateView to set
 * binding and returns null while binding is still null. It then enables the header, sets full
 * opacity on the left icon and subtitle, writes the talking time and starts the signal from
 * mapCallStatus(1). While the page is visible, main-thread MediaEvents refresh the audio route (3
 * and 7), the signal (5) and the talking time (8).
 */
package com.huawei.appgallery.mediacallui.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.mediacallui.CallStateManager;
import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallManager;
import com.huawei.appgallery.mediacallui.MediaCallModule;
import com.huawei.appgallery.mediacallui.MediaCallStrings;
import com.huawei.appgallery.mediacallui.utils.TimeFormatUtils;
import com.huawei.appgallery.quicknotekit.MediaEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceCallPage extends BaseCallingPage {
    private static final String TAG8 = VoiceCallPage.class.getSimpleName();

    /**
     * A missing view model or primary machine only logs an error. The formatted call duration is
     * shown only with an app context and a positive call start time; otherwise the text reads
     * "00:00", fetched through the fragment's getString.
     */
    private synchronized void updateCallDuration() {
        if (this.viewModel == null) {
            MediaCallLogger.INSTANCE.error(TAG8, "callingPageConfig should not be null");
            return;
        }
        MediaCallManager connectedCallInstance = CallStateManager.getInstance().getPrimaryMachine();
        if (connectedCallInstance == null) {
            MediaCallLogger.INSTANCE.error(TAG8, "connectedCallInstance can not null");
            return;
        }
        Context context = MediaCallModule.getInstance().getAppContext();
        if (context == null || this.stateMachine.getCallStartTime() <= 0) {
            this.viewModel.setStatusText(getString(MediaCallStrings.mediasdk_text_talking, "00:00"));
        } else {
            this.viewModel.setStatusText(context.getString(MediaCallStrings.mediasdk_text_talking, TimeFormatUtils.formatDuration(connectedCallInstance.getCallDuration())));
        }
    }

    @Override
    public synchronized View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        MediaCallLogger.INSTANCE.info(TAG8, "onCreateView");
        if (this.binding == null) {
            MediaCallLogger.INSTANCE.error(TAG8, "data binding error");
            return null;
        }
        this.binding.headerLayout.setEnabled(true);
        this.binding.leftIcon.setAlpha(1.0f);
        this.binding.subtitleText.setAlpha(1.0f);
        updateCallDuration();
        this.viewModel.setSignalValue(mapCallStatus(1));
        return this.binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onUiEvent(MediaEvent event) {
        if (!isPageVisible()) {
            MediaCallLogger.INSTANCE.debug(TAG8, "onUiEvent, jump event id= " + event.getFirst());
            return;
        }
        if (event.getFirst() != 5 && event.getFirst() != 8) {
            MediaCallLogger.INSTANCE.debug(TAG8, "onUiEvent, event id= " + event.getFirst());
        }
        switch (event.getFirst()) {
            case 3:
            case 7:
                updateAudioRoute();
                break;
            case 5:
                this.viewModel.setSignalValue(mapCallStatus(event.getSecond()));
                break;
            case 8:
                updateCallDuration();
                break;
        }
    }
}
