/*
 * Sends the IM screen's in-process broadcasts through LocalBroadcastManager on the application
 * context, to show an error tip, clear it, or warn that a message is too long. The intents carry
 * only an action, so receivers register for these values and get no extras.
 */
package com.huawei.onlinecourse.impl.im;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class IMBroadcast {
    /**
     * The send methods build their intents from string literals equal to these constants, so the
     * two must change together.
     */
    public static final String CLEAR_ERROR_TIP = "IM_ERROR_MSG_CLEAR_TIP";

    public static final String ERROR_TIP = "IM_ERROR_MSG_TIP";

    public static final String MESSAGE_LONG_TIP = "IM_MESSAGE_OVER_LONG_TIP";

    public static void sendBroadCastClearIMError() {
        Intent intent = new Intent("IM_ERROR_MSG_CLEAR_TIP");
        Context context = ApplicationWrapper.getInstance().getContext();
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendBroadCastMsgOverLong() {
        Intent intent = new Intent("IM_MESSAGE_OVER_LONG_TIP");
        Context context = ApplicationWrapper.getInstance().getContext();
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendBroadCastShowIMError() {
        Intent intent = new Intent("IM_ERROR_MSG_TIP");
        Context context = ApplicationWrapper.getInstance().getContext();
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
