/*
 * Submits a task to TaskDispatcher that reads the latest MessageItem for msgId from ChatManager.
 * It turns the message text into a SpannableStringBuilder with faces formatted for the chat edit
 * box, then sends it to target as the obj of a message with code what. When no message exists,
 * target still receives code what with a null obj, so the receiver can tell the two outcomes
 * apart.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.ui.face.FaceManager;

public class ChatEditSpanLoader {

    public static void loadFaceSpannable(long msgId, final Handler target, final int what) {
        TaskDispatcher.getInstance().submit(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                MessageItem messageItem = ChatManager.getInstance().getLatestMessage(msgId);
                if (messageItem != null) {
                    String textBody = messageItem.getText();
                    SpannableStringBuilder faceSpannableStringBuilder =
                        (SpannableStringBuilder) FaceManager.getInstance()
                            .formatInputFaces(textBody, FaceManager.FaceType.CHAT_EDIT);
                    if (target != null) {
                        // The cast relies on formatInputFaces returning a SpannableStringBuilder
                        // for CHAT_EDIT input.
                        Message msg = target.obtainMessage(what, faceSpannableStringBuilder);
                        target.sendMessage(msg);
                    }
                } else if (target != null) {
                    Message msg = target.obtainMessage(what);
                    target.sendMessage(msg);
                }
                return false;
            }
        });
    }

}
