package com.huawei.sns.welink.qrcode.api;

import com.huawei.hmf.services.ui.g;

/**
 * Carries a nickname and an image URL through matching setters and getters.
 */
public interface IQRCodeActivityProtocol extends g {
    String getNickName();

    void setNickName(String nickName);

    void setImgUrl(String imgUrl);

    String getImgUrl();
}
