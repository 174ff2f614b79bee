/*
 * Captures the generic type ArrayList<UserInfo> for Gson; PickContactActivity passes its getType()
 * to fromJson.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.modle;

import com.google.gson.reflect.TypeToken;
import com.huawei.sns.welink.common.api.UserInfo;

import java.util.ArrayList;

public class UserInfoSafeList extends TypeToken<ArrayList<UserInfo>> {
}
