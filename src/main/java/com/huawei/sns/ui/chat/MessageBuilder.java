package com.huawei.sns.ui.chat;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.util.LocaleTextUtil;

/**
 * Fills in the fields of a message before it is sent.
 */
public class MessageBuilder {
    private static final String TAG = "MessageBuilder";

    /**
     * Sets timestamps, the current user and state 2 on a message.
     *
     * @param context Context
     * @param message MessageItem
     * @param timeStamp long
     * @param contactId contactId
     */
    public void buildPendingMessage(Context context, MessageItem message, long timeStamp, String contactId) {
        // A null message is only logged; the caller gets no signal that nothing was filled in.
        if (null == message) {
            HwsnsLogger.warn(TAG, "the param for sendMessage is null. there may be something wrong.");
            return;
        }
        long sequence = AccountManager.getInstance().getUserId();
        message.setMessageTimestamp(timeStamp);
        message.setSenderId(String.valueOf(sequence));
        // This acts only when l0() is 3 or 26, and then overwrites through B any text already set
        // on the message.
        buildMyBusinessParams(context, message, timeStamp, contactId);
        message.setDeliverTimeText(timeStamp);
        // This is the only value that differs from buildSendMessage: 2 here, 1 there.
        message.setFlagA(2);
        // e gets the wall-clock time at build, which can differ from the caller's timeStamp.
        message.setExpireTime(System.currentTimeMillis());
    }

    private void buildMyBusinessParams(Context context, MessageItem message, long timeStamp, String contactId) {
        // types 3 and 26 carry a recommendation text
        if (3 == message.getContentType() || 26 == message.getContentType()) {
            String recommender = message.getExtraB();
            if (TextUtils.isEmpty(recommender)) {
                // A null or empty recommender falls back to the no-nickname string, so the
                // sentence never shows a blank name; context is read only on this path.
                recommender = context.getString(SnsResource.sns_no_nickname);
            }
            message.setContentText(StringUtil2.getString(StringEnum.sns_friend_recommend_to, LocaleTextUtil.translateString(contactId),
                    LocaleTextUtil.translateString(recommender)));
        }
    }

    /**
     * Sets timestamps, the current user and state 1 on a message.
     *
     * @param context Context
     * @param message MessageItem
     * @param timeStamp long
     * @param contactId contactId
     */
    public void buildSendMessage(Context context, MessageItem message, long timeStamp, String contactId) {
        if (null == message) {
            HwsnsLogger.warn(TAG, "the param for sendMessage is null. there may be something wrong.");
            return;
        }
        message.setMessageTimestamp(timeStamp);
        message.setDeliverTimeText(timeStamp);
        buildMyBusinessParams(context, message, timeStamp, contactId);
        long sequence = AccountManager.getInstance().getUserId();
        message.setSenderId(String.valueOf(sequence));
        message.setFlagA(1);
        message.setExpireTime(System.currentTimeMillis());
    }
}
