/*
 * Response bean registered for client.networkCheck that holds the client IP; toString renders the
 * return code and the IP as one line of text.
 */
package com.huawei.appgallery.netdiagnosekit.tasks.deviceip;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * 获取设备ip返回自定义
 *
 */
public class DeviceIPResBean extends BaseResponseBean {
    static final int RTN_CODE_FAIL = -1;
    static final int RTN_CODE_SUCCESS = 0;

    /** 设备ip */
    private String clientIp_;

    /**
     * get clientIp
     *
     * @return clientIp
     */
    public String getClientIp() {
        return clientIp_;
    }

    @Override
    public String toString() {
        return "rtnCode: " + getRtnCode_() + ", clientIP: " + getClientIp();
    }
}
