package com.huawei.sns.welink.qrcode.api;

import com.huawei.appgallery.quicknotekit.ParamName5;

public interface IQrCodeChecker {
    /**
     * Takes the code text, bound to the parameter name "qrCode".
     */
    boolean isSnsQrCode(@ParamName5(value = "qrCode") String qrCode);
}
