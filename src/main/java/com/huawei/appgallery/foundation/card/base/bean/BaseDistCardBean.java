package com.huawei.appgallery.foundation.card.base.bean;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;

/**
 * Card bean of an app that can be downloaded: on top of the card fields it carries the package,
 * download address, size, digest and version of the app.
 */
public class BaseDistCardBean extends BaseCardBean {
    private String package_;

    private String downurl_;

    private long size_;

    private String sha256_;

    private String versionCode_;

    private int maple_;

    private int packingType_;

    public void setPackage_(String package_) {
        this.package_ = package_;
    }

    public void setDownurl_(String downurl_) {
        this.downurl_ = downurl_;
    }

    public void setSize_(long size_) {
        this.size_ = size_;
    }

    public void setSha256_(String sha256_) {
        this.sha256_ = sha256_;
    }

    public void setVersionCode_(String versionCode_) {
        this.versionCode_ = versionCode_;
    }

    public void setMaple_(int maple_) {
        this.maple_ = maple_;
    }

    public void setPackingType_(int packingType_) {
        this.packingType_ = packingType_;
    }
}
