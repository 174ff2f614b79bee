package com.huawei.sns.welink.qrcode.api;

import com.huawei.hmf.services.ui.g;

public interface IQRCodeActivityResult extends g {
    void setCode();
}
