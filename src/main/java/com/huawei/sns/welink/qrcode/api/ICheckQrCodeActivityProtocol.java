package com.huawei.sns.welink.qrcode.api;

import com.huawei.hmf.services.ui.g;

/**
 * Carries the scanned code text into CheckQrCodeActivity.
 */
public interface ICheckQrCodeActivityProtocol extends g {
    void setCode(String code);

    String getCode();
}
