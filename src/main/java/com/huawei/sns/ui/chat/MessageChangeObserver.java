/*
 * Forwards every content change to the constructor's Handler as a message with what value 21,
 * handled on that handler's thread; with a null handler only the super call runs.
 */
package com.huawei.sns.ui.chat;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

/**
 * for message change callback.
 */
public class MessageChangeObserver extends ContentObserver {
    private Handler handler;

    public MessageChangeObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (null != handler) {
            Message msg = handler.obtainMessage(21);
            handler.sendMessage(msg);
        }
    }
}
