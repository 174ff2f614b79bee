/*
 * Carries one app's download details in private fields that are filled only through setters; this
 * class has no getters.
 */
package com.huawei.appgallery.foundation.card.base.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

/**
 * Download information of one app, with the size as a decimal string.
 */
public class AppInfoBean extends JsonBean {
    private String appId_;

    private String name_;

    private String detailId_;

    private String downurl_;

    private String sha256_;

    private String package_;

    /**
     * The size is kept as text here, while BaseDistCardBean stores its size_ as a long, so moving
     * the value between them needs parsing.
     */
    private String size_;

    private String icon_;

    private String versionCode_;

    /**
     * The two int fields stay 0 until their setters run, while the String fields stay null.
     */
    private int maple_;

    private int packingType_;

    public void setAppId_(String appId_) {
        this.appId_ = appId_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public void setDetailId_(String detailId_) {
        this.detailId_ = detailId_;
    }

    public void setDownurl_(String downurl_) {
        this.downurl_ = downurl_;
    }

    public void setSha256_(String sha256_) {
        this.sha256_ = sha256_;
    }

    public void setPackage_(String package_) {
        this.package_ = package_;
    }

    public void setSize_(String size_) {
        this.size_ = size_;
    }

    public void setIcon_(String icon_) {
        this.icon_ = icon_;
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
