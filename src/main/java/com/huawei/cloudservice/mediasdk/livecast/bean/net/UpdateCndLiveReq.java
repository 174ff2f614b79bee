/*
 * A BaseReq subclass that carries one CdnLiveConverter value, the CDN template transcoding
 * settings, through a getter and setter pair; the value is null until set.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseReq;

public class UpdateCndLiveReq extends BaseReq {
    // CDN模板转码参数
    private CdnLiveConverter cdnLiveConverter;

    public CdnLiveConverter getCdnLiveCovert() {
        return cdnLiveConverter;
    }

    public void setCdnLiveCovert(CdnLiveConverter cdnLiveConverter) {
        this.cdnLiveConverter = cdnLiveConverter;
    }
}
