/*
 * Forwards each observed content change to the constructor's handler as message 145; passing the
 * handler to super also runs onChange on that handler's thread.
 */
package com.huawei.sns.ui.group;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

public class GroupNoticeObserver extends ContentObserver {
    private Handler handler;

    public GroupNoticeObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // With a null handler, changes are ignored.
        if (null != handler) {
            Message msg = handler.obtainMessage(145);
            handler.sendMessage(msg);
        }
    }
}
