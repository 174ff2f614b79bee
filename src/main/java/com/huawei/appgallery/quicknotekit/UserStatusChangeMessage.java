/*
 * An SNS message built from a HIMP message, with a remark and an alias kept beside it. Both stay
 * null until their setters are called, since the constructor does not fill them.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;

public class UserStatusChangeMessage extends SnsMessage {
    private String remark;

    private String alias;

    public UserStatusChangeMessage(HimpMessage.Message message) {
        super(message);
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAlias() {
        return alias;
    }

    public String getRemark() {
        return remark;
    }
}
