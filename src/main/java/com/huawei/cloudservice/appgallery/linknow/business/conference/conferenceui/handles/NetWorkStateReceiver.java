package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.NetworkDialogManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.NetworkUtils;

/**
 * The Receiver of NetWorkState.
 *
 *
 * @see BroadcastReceiver
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // When it is checked that the network is restored, the prompt box will be canceled.
        if (NetworkUtils.isNetworkConnected(context)) {
            // Dialogs are only dismissed once the network is connected. A disconnect broadcast
            // does nothing here, so open dialogs stay until connectivity returns.
            NetworkDialogManager.dismissDialogs();
        }
    }
}
