/*
 * Request to start sharing the desktop, adding a share type to BaseReq.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseReq;

/**
 * 共享桌面的请求消息
 *
 */
public class StartDeskShareReq extends BaseReq {

    /***********
     * 共享的类型
     ***********/
    private int shareType = 1;

    /**
     * Returns 1 unless setShareType was called, because the field is initialised to 1.
     */
    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
