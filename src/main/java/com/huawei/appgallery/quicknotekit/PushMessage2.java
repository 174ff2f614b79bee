/*
 * Holds a push message's info object, title, body, topic, badge count, extra text and notify id
 * behind getters only. This class has no setters and assigns none of these fields, so within it
 * they stay null or zero.
 */
package com.huawei.appgallery.quicknotekit;

public class PushMessage2 extends ImRequest {

    private com.huawei.hms.imsnssdk.api.message.CovSyncCallback messageInfo;

    private String messageTitle;

    private String messageBody;

    private String topic;

    private int badgeCount;

    private String extra;

    private int notifyId;

    public String getMessageBody() {
        return messageBody;
    }

    public com.huawei.hms.imsnssdk.api.message.CovSyncCallback getMessageInfo() {
        return messageInfo;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getTopic() {
        return topic;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Protected, and passes three nulls to the ImRequest constructor.
     */
    protected PushMessage2() {
        super(null, null, null);
    }
}
