/*
 * Passes a handled message item on inside the app. On success it sends a local broadcast with
 * action rec_assist_msg_action that carries the item under msg_item; a failed result sends
 * nothing.
 */
package com.huawei.sns.ui.common;

import android.content.Intent;

import com.huawei.appgallery.quicknotekit.BroadcastManager;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.callback.MessageResultCallback;

public class AssistMessageCallback implements MessageResultCallback {
    @Override
    public void onResult(boolean success, MessageItem msgItem) {
        if (success) {
            Intent intent = new Intent("rec_assist_msg_action");
            intent.putExtra("msg_item", msgItem);
            BroadcastManager.sendLocalBroadcast(intent);
        }
    }
}
