package com.huawei.appgallery.agreement.api.ui;

import com.huawei.hmf.services.ui.UiProtocol;

/**
 * Activity Intent传参封装类接口
 *
 */
public interface ITermsActivityProtocol extends UiProtocol {
    /**
     * 获取对话框ID
     */
    String getDialogId();

    /**
     * 获取服务类型
     */
    int getServiceType();

    /**
     * 获取页面类型
     */
    int getViewType();

    /**
     * 是否为用户签署
     */
    boolean isSignForUser();

    /**
     * 设置对话框ID
     */
    void setDialogId(String dialogId);

    /**
     * 设置服务类型
     */
    void setServiceType(int serviceType);

    /**
     * 设置页面类型
     */
    void setViewType(int viewType);

    /**
     * 设置是否为用户签署
     */
    void setSignForUser(boolean isSignForUser);

}
