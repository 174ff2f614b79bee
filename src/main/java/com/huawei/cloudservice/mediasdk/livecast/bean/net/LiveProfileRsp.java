/*
 * Live platform login profile reply: everything CommonProfile holds plus one ProfileExtension with
 * video, heartbeat and live-specific settings.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.manage.CommonProfile;

/**
 * 直播平台登录配置响应
 *
 */
public class LiveProfileRsp extends CommonProfile {
    private ProfileExtension extension;

    /**
     * Null until setExtension is called, so check it before reading heartbeat or video settings.
     */
    public ProfileExtension getExtension() {
        return extension;
    }

    public void setExtension(ProfileExtension extension) {
        this.extension = extension;
    }
}
