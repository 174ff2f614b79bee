// Stand-in for the AppGallery update SDK's ApkUpgradeInfo: the upgrade the store offers for a package.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String version_;
    private int versionCode_;
    private int isCompulsoryUpdate_;
    private String detailId_;

    public String getVersion_() {
        return version_;
    }

    public int getVersionCode_() {
        return versionCode_;
    }

    /** 1 when the upgrade is compulsory. */
    public int getIsCompulsoryUpdate_() {
        return isCompulsoryUpdate_;
    }

    public String getDetailId_() {
        return detailId_;
    }
}
