/*
 * Request body for ending a desktop share, extending BaseReq with a share type held as a string
 * that starts as "1".
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseReq;

public class EndDeskShareReq extends BaseReq {
    /**
     * 分享类型
     */
    private String shareType = "1";

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

}
