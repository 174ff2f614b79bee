package com.huawei.sns.util;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSTextMessage;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.UIStringCallBack;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;

public class RecallMessageUtil {
    /**
     * Only encrypted messages are rewritten. The content type is changed and the text is replaced
     * with the recall text.
     */
    public static void applyRecallText(MessageItem messageItem, SNSTextMessage sNSTextMessage) {
        if (sNSTextMessage.isEncrypted()) {
            messageItem.setContentType(29);
            messageItem.setContentText(getRecallText(messageItem));
        }
    }

    public static String getRecallText(MessageItem messageItem) {
        UIStringCallBack someonesRecallMessageCallback = CallbackRegistry.getInstance().getStringCallback();
        // The sender id must parse as a long. Otherwise NumberFormatException reaches the caller,
        // including applyRecallText.
        long parseLong = Long.parseLong(messageItem.getSenderIdValue());
        long userId = AccountManager.getInstance().getUserId();
        UIStringCallBack recallMessageCallback = CallbackRegistry.getInstance().getStringCallback();
        // When the sender id equals the current user id, the own-recall string is used. Otherwise
        // the someone-recalled string gets the translated sender name as its argument.
        return userId == parseLong ? recallMessageCallback.getString4(StringEnum.sns_recall_message, new Object[0]) :
            someonesRecallMessageCallback.getString4(StringEnum.sns_someone_recall_message,
                LocaleTextUtil.translateString(messageItem.getSenderNameValue()));
    }
}
