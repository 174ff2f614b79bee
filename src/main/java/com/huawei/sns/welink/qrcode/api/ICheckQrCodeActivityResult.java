package com.huawei.sns.welink.qrcode.api;

import com.huawei.hmf.services.ui.g;

/**
 * CheckQrCodeActivity puts the original code text back here as its result.
 */
public interface ICheckQrCodeActivityResult extends g {
    void setType(String type);

    String getType();
}
