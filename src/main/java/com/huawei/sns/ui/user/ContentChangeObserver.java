/*
 * Forwards every content change to the given Handler as a message with what 0x00001011 and an
 * empty Bundle. Because the Handler is also passed to super, onChange runs on that Handler's
 * thread.
 */
package com.huawei.sns.ui.user;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class ContentChangeObserver extends ContentObserver {
    private Handler handler;

    public ContentChangeObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Message message = handler.obtainMessage();
        message.what = 0x00001011;
        message.setData(new Bundle());
        handler.sendMessage(message);
    }
}
