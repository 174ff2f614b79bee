/*
 * Request bean that only sets its method to client.networkCheck; DeviceIPTask registers
 * DeviceIPResBean under the same name.
 */
package com.huawei.appgallery.netdiagnosekit.tasks.deviceip;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

/**
 * 获取设备ip请求自定义
 *
 */

class DeviceIPRequest extends BaseRequestBean {
    /** 请求获取设备ip的接口 */
    public static final String APIMETHOD = "client.networkCheck";

    /**
     *  获取设备ip接口
     */
    DeviceIPRequest() {
        setMethod_(APIMETHOD);
    }

}
