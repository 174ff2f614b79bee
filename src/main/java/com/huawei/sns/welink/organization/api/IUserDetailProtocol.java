/*
 * Declares a getter and setter pair that carries a user id as a long.
 */
package com.huawei.sns.welink.organization.api;

import com.huawei.hmf.services.ui.g;

public interface IUserDetailProtocol extends g {
    void setUserId(long userId);

    long getUserId();
}
