/*
 * Common string user fields that both ProviderData and WeLinkUser implement.
 */
package com.huawei.appgallery.accountservice.api;

import com.huawei.hmf.services.ui.g;

public interface UserInfo extends g {

    String getUid();

    String getEmail();

    String getCountryCode();

    String getServiceCountryCode();

    String getDisplayName();
}
