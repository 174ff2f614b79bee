/*
 * Carries the integer type that UserNotifyActivityForPush sets to 1 in its result.
 */
package com.huawei.sns.welink.push.api;

import com.huawei.hmf.services.ui.g;

public interface IUserNotifyActivityResult extends g {
    void setType(int type);

    int getType();
}
