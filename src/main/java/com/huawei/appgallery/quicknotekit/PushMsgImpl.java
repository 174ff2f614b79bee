/*
 * Receives push messages as the IPushMsgReceiver binding and ignores null or empty ones. Each
 * other message goes to TaskExecutor2 as a task that later passes it to PushManager.onPushMessage.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.sns.logic.push.PushManager;
import com.huawei.sns.welink.push.api.IPushMsgReceiver;

@RuntimeTypeMarker
@ApiBinding(uri = IPushMsgReceiver.class)
public class PushMsgImpl implements IPushMsgReceiver {
    /**
     * The task ignores its Cancellable and returns null, as Void requires. The message is captured
     * by the anonymous class when the task is created.
     */
    private static Transformer<Void> createPushTask(final String message) {
        return new Transformer<Void>() {
            @Override
            public Void transform(Cancellable cancel) {
                HwsnsLogger.info("IPushMsgImpl", "notify thread to handle received push message!");
                PushManager.getInstance().onPushMessage(message);
                return null;
            }
        };
    }

    @Override
    public void getPushMsg(String message) {
        HwsnsLogger.info("IPushMsgImpl", "get push msg");
        if (TextUtils.isEmpty(message)) {
            HwsnsLogger.info("IPushMsgImpl", "message is null");
            return;
        }
        if (message != null) {
            TaskExecutor2.getInstance().execute(createPushTask(message));
        }
    }
}
