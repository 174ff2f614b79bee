/*
 * Request for the client.getSettings method with no fields of its own. Its static block maps the
 * method to UserExpeSwitchResBean, the same response type the set request registers, so reading
 * and writing the switch both yield a Setting.
 */
package com.huawei.welinklite.service.settings.bean.cancelprotocol;

import com.huawei.appgallery.quicknotekit.ServerRequestHelper;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

/**
 * 用户设置查询接口
 */
public class UserSwitchReqBean extends BaseSecretRequest {
    public static final String APIMETHOD = "client.getSettings";

    static {
        // 注册远程请求对应响应bean的类型
        ServerRequestHelper.registerType(APIMETHOD, UserExpeSwitchResBean.class);
    }

    public UserSwitchReqBean() {
        setMethod_(APIMETHOD);
        onSetValue();
    }
}
