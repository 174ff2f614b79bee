/*
 * Lets callers pass an AuthInfo to the cloud drive activity and read it back.
 */
package com.huawei.appgallery.drive.docs.api;

import com.huawei.hmf.services.ui.g;

public interface ICloudDriveActivityProtocol extends g {

    void setAuthInfo(AuthInfo authInfo);

    AuthInfo getAuthInfo();
}
