/*
 * Forwards every content change to the given handler as message 4129, so the work runs on the
 * handler's thread; selfChange is not passed on.
 */
package com.huawei.sns.ui.user;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

public class UserDataObserver extends ContentObserver {
    private Handler mHandler;

    public UserDataObserver(Handler handler) {
        super(handler);
        mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Message msg = mHandler.obtainMessage();
        msg.what = 4129;
        mHandler.sendMessage(msg);
    }
}
