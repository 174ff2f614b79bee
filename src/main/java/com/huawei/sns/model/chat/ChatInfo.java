package com.huawei.sns.model.chat;

/**
 * The chat a message is forwarded to: a conversation item built from the chosen user or group,
 * which the transmit dialog shows.
 */
public class ChatInfo extends ConversationItem {
    private String accountName;

    /**
     * A one-to-one chat with the user's avatar. The site and country code of the user are not
     * kept.
     */
    public ChatInfo(long targetId, String name, String imageUrl, int siteId, String countryCode) {
        super(targetId, name, null, imageUrl, null);
    }

    public ChatInfo(long targetId, int chatType, String name) {
        super(targetId, chatType, name);
    }

    public long getTargetId() {
        return getUserId();
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
