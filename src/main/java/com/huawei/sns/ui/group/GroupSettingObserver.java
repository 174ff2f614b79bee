/*
 * Forwards each observed content change to the constructor's handler as message 129; passing the
 * handler to super also runs onChange on that handler's thread.
 */
package com.huawei.sns.ui.group;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

public class GroupSettingObserver extends ContentObserver {
    private Handler handler;

    public GroupSettingObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // With a null handler, changes are ignored.
        if (null != handler) {
            Message msg = handler.obtainMessage(129);
            handler.sendMessage(msg);
        }
    }
}
