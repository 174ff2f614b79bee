/*
 * Declares a user selector's only launch parameter, an int type.
 */
package com.huawei.sns.welink.selector.api;

import com.huawei.hmf.services.ui.g;

public interface IUserSelectorActivityProtocol extends g {
    int getType();

    void setType(int type);
}
