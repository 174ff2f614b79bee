package com.huawei.appgallery.drive.docs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.huawei.appgallery.quicknotekit.DriveDocsLogger;
import com.huawei.appgallery.quicknotekit.TransferPauseManager;

/**
 * Registered by DocKitReceiverManager for connectivity changes: each change lets the transfer
 * tasks be paused or resumed for the new network.
 */
public class DocKitReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        DriveDocsLogger.info("DocKitReceiver", "network changed");
        TransferPauseManager.getInstance().onNetworkChanged(context);
    }
}
