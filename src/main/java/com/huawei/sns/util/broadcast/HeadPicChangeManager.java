/*
 * Eager singleton that, once given the Application, listens for one head-picture-change broadcast
 * action and reacts by requesting the user's own profile info again. init stores the context and
 * registers the single receiver; unregisterReceiver releases it and clears the context, so a later
 * init can register again.
 */
package com.huawei.sns.util.broadcast;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.UserRequestTask;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;

public class HeadPicChangeManager {
    private static final String HEAD_PIC_CHANGE_ACTION = "com.huawei.hwid.ACTION_HEAD_PIC_CHANGE";

    private static final String TAG = "HeadPicChangeManager";

    private Application application;

    private BroadcastReceiver receiver;

    private HeadPicChangeManager() {
        receiver = new HeadPicReceiver();
    }

    public static HeadPicChangeManager getInstance() {
        return instance;
    }

    /**
     * Created when the class loads; the receiver is built in the constructor, so the same receiver
     * object is used across every init and unregister cycle.
     */
    private static HeadPicChangeManager instance = new HeadPicChangeManager();

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(HEAD_PIC_CHANGE_ACTION);
        ActivityUtil.registerReceiver(application, filter, receiver);
    }

    public void unregisterReceiver() {
        // The application field doubles as the "registered" flag, so unregistering before init, or
        // a second time, does nothing.
        if (application == null) {
            return;
        }
        ActivityUtil.unregisterReceiver(application, receiver);
        application = null;
    }

    /**
     * A null context leaves all state unchanged; each non-null call stores the context and
     * registers the receiver.
     */
    public void init(Application applicationCtx) {
        if (applicationCtx == null) {
            return;
        }
        this.application = applicationCtx;
        registerReceiver();
    }

    private static class HeadPicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            // Rechecks the action because only this one action should trigger a refresh; the
            // profile request is started with null as its argument.
            if (TextUtils.equals(HEAD_PIC_CHANGE_ACTION, intent.getAction())) {
                HwsnsLogger.debug(TAG, "receive action: "+intent.getAction());
                UserRequestTask request = new UserRequestTask();
                request.requestSelfSnsInfo(null);
            }
        }
    }
}
