package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.util.LocaleTextUtil;

/**
 * 存放撤回消息相关的帮助方法
 */
public class RecallMessageHelper {

    /**
     * 获取撤回消息的文字（自己撤回和他人撤回提示不一样）
     *
     * @param messageItem 消息
     * @return 消息的文字描述
     */
    public static String getRecallText(MessageItem messageItem) {
        // Long.parseLong throws NumberFormatException if B0() returns null or a non-numeric
        // string.
        long senderId = Long.parseLong(messageItem.getSenderIdValue());
        long userId = AccountManager.getInstance().getUserId();
        // Your own recalls get a fixed text; other people's recalls get the translated sender name
        // inserted.
        if (userId == senderId) {
            return AppContext2.getAppContext().getResources().getString(SnsResource.sns_recall_message);
        }

        String sender = LocaleTextUtil.translateString(messageItem.getSenderNameValue());
        return AppContext2.getAppContext().getString(SnsResource.sns_someone_recall_message, sender);
    }
}
