/*
 * Holds the text fields of one account's profile for the get_account_info reply. The fields have
 * no setters in this class, and each getter returns its field unchanged, which is null until
 * assigned.
 */
package com.huawei.sns.server.assistant;

import com.huawei.sns.util.protocol.snskit.bean.AssistResponseBean;

public class GetAssistantInfoResponse extends AssistResponseBean {

    private String account_name_;

    private String introduction_;

    private String default_msg_;

    private String menu_;

    private String company_;

    private String channel_;

    private String appinfo_;

    /**
     * Each getter below returns its raw field, with no trimming or defaulting, so callers must
     * handle null.
     */
    public String getAccountName() {
        return account_name_;
    }

    public String getIntroduction() {
        return introduction_;
    }

    public String getDefaultMsg() {
        return default_msg_;
    }

    public String getMenu() {
        return menu_;
    }

    public String getCompany() {
        return company_;
    }

    public String getChannel() {
        return channel_;
    }

    public String getAppInfo() {
        return appinfo_;
    }

    @Override
    public String getRespLog() {
        StringBuilder sb = new StringBuilder();
        sb.append("GetAssistantInfoResponse");
        sb.append(", ec:");
        sb.append(errcode_);
        sb.append(", em:");
        sb.append(errmsg_);
        return sb.toString();
    }
}
