/*
 * Contract for the source of local user data: identity, token, nickname, image, country, site and
 * extra parameters, plus access requests for one or many app ids that are answered through a
 * UserInfoCallback.
 */
package com.huawei.cloudservice.mediasdk.common;

import com.huawei.cloudservice.mediasdk.common.api.AbstractUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.api.UserInfoCallback;

import java.util.List;
import java.util.Map;

public interface LocalUserInfoProvider {
    void clearUserInfo();

    List<String> getAllowedAppIds();

    String getCountryCode();

    AbstractUserInfoProvider.SiteId getSiteId();

    Map<String, String> getExtraParams();

    String getNickName();

    String getUserId();

    String getUserImage();

    String getUserToken();

    boolean isEnterpriseUser();

    void requestAccess(String appId, UserInfoCallback callback);

    void requestAccessBatch(List<String> appIdList, UserInfoCallback callback);
}
