package com.huawei.appgallery.agreement.api.ui;

import com.huawei.hmf.services.ui.UiProtocol;

/**
 * Activity Intent传参封装类接口
 */
public interface ISignInfoActivityProtocol extends UiProtocol {
    /**
     * 是否为海外隐私
     *
     * @return boolean
     */
    boolean isPrivacyOversea();

    /**
     * 设置是否为海外隐私
     *
     * @param isPrivacyOversea true:是 false:否
     */
    void setPrivacyOversea(boolean isPrivacyOversea);
}
