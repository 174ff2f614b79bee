package com.huawei.sns.logic.chat;

/**
 * A custom IM message as the SNS module exchanges it with other modules: sender, receiver, chat
 * type (1 one-to-one, 2 group), the JSON content and the custom type read from it.
 */
public class MessageInfo {
    /**
     * Custom message types. The names are matched literally against the "type" field of the
     * content, so they keep their mixed case.
     */
    public enum Type {
        link,
        ctrl,
        groupAnnouncement,
        liveCtrl,
        forward,
        notification,
        Card,
        botVCard
    }

    private long fromId;
    private long toId;
    private int chatType;
    private String content;
    private String type;
    private long time;
    private String messageKey;

    public long getFromId() {
        return fromId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public long getToId() {
        return toId;
    }

    public void setToId(long toId) {
        this.toId = toId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    /**
     * The sending user.
     */
    public long getFromUserId() {
        return fromId;
    }

    public long getSenderId() {
        return fromId;
    }

    /**
     * The receiving user, on whose side a control message acts.
     */
    public long getUserId() {
        return toId;
    }

    /**
     * The user or group the message goes to.
     */
    public long getTargetId() {
        return toId;
    }

    public long getTimestamp() {
        return time;
    }
}
