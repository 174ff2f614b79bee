/*
 * Refreshes a desk-card fragment's file list when the REFRESH_MYDESKCARD_FILE_INFO broadcast
 * arrives, and ignores every other action.
 */
package com.huawei.appgallery.drive.docs.receiver;

import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.drive.docs.ui.MyDeskDocsCardFragment;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;

public class MyDeskBroadcastReceiver extends SafeBroadcastReceiver {

    /**
     * Held weakly so the registered receiver does not keep the fragment alive; once the fragment
     * has been collected, every broadcast is ignored.
     */
    private WeakReference<MyDeskDocsCardFragment> fragmentRef;

    public MyDeskBroadcastReceiver(MyDeskDocsCardFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        MyDeskDocsCardFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        String action = safeIntent.getAction();
        if ("com.huawei.hidisk.action.REFRESH_MYDESKCARD_FILE_INFO".equals(action)) {
            fragment.refreshFileList();
        }
    }
}
