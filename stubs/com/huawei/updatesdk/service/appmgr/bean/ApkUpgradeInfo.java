// Stand-in for the AppGallery update SDK's ApkUpgradeInfo: the upgrade the store offers for a package.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
