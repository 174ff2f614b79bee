/*
 * Implements AuthInitializer by handing the received auth info to the RegionManager singleton; a
 * null argument is logged as an error and ignored, so no auth info is stored in that case.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.drive.docs.api.AuthInfo;
import com.huawei.appgallery.drive.docs.api.AuthInitializer;

@ApiBinding(uri = AuthInitializer.class)
@RuntimeTypeMarker
public class DriveDocsApiImpl implements AuthInitializer {
    @Override // com.huawei.appgallery.drive.docs.api.AuthInitializer
    public void init(AuthInfo authInfo) {
        AppLog.info("DriveDocs", "init");
        if (authInfo == null) {
            AppLog.error("DriveDocs", "DriveDocs setAuthInfo param is null");
        } else {
            RegionManager.getInstance().setAuthInfo(authInfo);
        }
    }
}
