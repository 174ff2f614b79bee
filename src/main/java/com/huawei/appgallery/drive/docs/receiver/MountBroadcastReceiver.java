/*
 * Handles storage-eject broadcasts by moving the download path to the cloud download path when the
 * ejected volume holds it. A broadcast with no data URI or no path is logged and dropped. Other
 * actions are only logged.
 */
package com.huawei.appgallery.drive.docs.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.drive.docs.ui.WebViewActivity;
import com.huawei.appgallery.drive.docs.utils.ActivityHolder;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.StoragePathManager;
import com.huawei.secure.android.common.intent.SafeIntent;

public class MountBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intentRaw) {
        SafeIntent intent = new SafeIntent(intentRaw);
        if (intent.getData() == null || intent.getData().getPath() == null) {
            AppLog.error("MountBroadcastReceiver", "intent no data.");
        } else {
            String action = intent.getAction();
            AppLog.info("MountBroadcastReceiver", "MountBroadcastReceiver action " + action);
            if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
                String unmountPath = intent.getData().getPath();
                AppLog.info("MountBroadcastReceiver", "procMediaUnmounted unmountPath: " + unmountPath);
                // toInternal is true only when the ejected path equals the root path from
                // StoragePathManager, and in that case the download path is never reset.
                boolean toInternal = unmountPath.equals(StoragePathManager.getInstance().getRootPath());
                String downloadPath = StoragePathManager.getInstance().getDownloadPath(context);
                Fragment currentFragment = ActivityHolder.getFragment();
                Activity currentActivity = ActivityHolder.getActivity();

                // This is a string prefix test: with unmountPath "/storage/ABCD" and downloadPath
                // "/storage/ABCD/Download", the download path is reset; with downloadPath
                // "/storage/emulated/0/Download" it is left alone.
                if (!toInternal && downloadPath.startsWith(unmountPath)) {
                    // Both branches set the same cloud download path. They differ only in the log
                    // message, which depends on the foreground activity or fragment held by
                    // ActivityHolder.
                    if (currentActivity instanceof WebViewActivity) {
                        AppLog.info("MountBroadcastReceiver", "WebViewActivity: remove path is download path");
                        StoragePathManager.getInstance().setDownloadPath(context,
                                StoragePathManager.getInstance().getCloudDownloadPath());
                    } else {
                        AppLog.info("MountBroadcastReceiver",
                                currentFragment != null && currentFragment.getActivity() != null ?
                                        "currentFragment: remove path is download path"
                                        : "remove path is download path");
                        StoragePathManager.getInstance().setDownloadPath(context,
                                StoragePathManager.getInstance().getCloudDownloadPath());
                    }
                }
            }
        }
    }
}
