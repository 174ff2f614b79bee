package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;

public class AssistantMessage extends SnsMessage {
    private String assistantId;

    private String uid;

    /** 官方号ID **/
    private String pubAccountId;

    public AssistantMessage() {}

    public AssistantMessage(HimpMessage.Message message) {
        super(message);
    }

    public AssistantMessage(SNSMessageBase base) {
        super(base);
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPubAccountId(String pubAccountId) {
        this.pubAccountId = pubAccountId;
    }

    public String getAssistantId() {
        return assistantId;
    }

    public String getUid() {
        return uid;
    }

    public String getPubAccountId() {
        return pubAccountId;
    }

    /**
     * 检测是否满足策略
     *
     * @param userSiteId userSiteId
     * @return 是否满足策略
     */
    @Override
    public boolean isAllowed(String userSiteId) {
        // A message with an official account id is allowed before any site check.
        if (!TextUtils.isEmpty(pubAccountId)) {
            return true;
        }
        // Otherwise a message is rejected only when all three hold: it is cross-country, it has a
        // sender country code, and that code's site differs from the user's site. A message with no
        // country code is always allowed.
        return !(isCrossCountry(userSiteId) && !TextUtils.isEmpty(getFromCountryCode())
                && !CountryCodeUtils.isSameCountry(getFromCountryCode(), userSiteId));
    }
}
