/*
 * Lets callers pass an AuthInfo to the recent documents fragment and read it back.
 */
package com.huawei.appgallery.drive.docs.api;

import com.huawei.hmf.services.ui.g;

public interface IRecentDocsFragmentProtocol extends g {

    void setAuthInfo(AuthInfo authInfo);

    AuthInfo getAuthInfo();
}
