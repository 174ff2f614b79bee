/*
 * Builds an unsaved local message item for a chat that shows the localized unread-messages prompt,
 * marked by fixed values in flagB, sender flag and content type.
 */
package com.huawei.sns.logic.chat.manager;

import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.callback.StringEnum;

public class UnreadPromptFactory {
    /**
     * create unread prompt message.
     *
     * @param chatId long.
     * @return unread prompt message.
     */
    public MessageItem createUnreadPrompt(long chatId) {
        MessageItem prompt = new MessageItem();
        prompt.setMessageTimestamp(chatId);
        prompt.setFlagB(-5852);
        prompt.setSenderFlag(2);
        prompt.setContentType(13);
        prompt.setContentText(StringUtil2.getString(StringEnum.sns_unread_msg_prompt));
        // Expire time 0 differs from the builders in ShareMessageHandler, which set it to the
        // current time.
        prompt.setExpireTime(0L);
        return prompt;
    }
}
