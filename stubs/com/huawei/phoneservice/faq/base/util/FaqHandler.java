// Stand-in for the FAQ SDK's FaqHandler: a Handler on the main thread that hands each message it
// gets, with its what, to the page's callback.
package com.huawei.phoneservice.faq.base.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class FaqHandler extends Handler {
    private final CallBack callBack;

    public FaqHandler(CallBack callBack) {
        super(Looper.getMainLooper());
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callBack != null) {
            callBack.handleMessage(msg.what, msg);
        }
    }

    /**
     * Told each message of the handler, on the main thread.
     */
    public interface CallBack {
        void handleMessage(int what, Message msg);
    }
}
