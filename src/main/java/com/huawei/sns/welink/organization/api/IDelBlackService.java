/*
 * Declares delBlack, which takes a user id string tagged userId and returns a string.
 */
package com.huawei.sns.welink.organization.api;

import com.huawei.appgallery.quicknotekit.ParamName5;

public interface IDelBlackService {
    String delBlack(@ParamName5(value = "userId") String strId);
}
