/*
 * Captures HashMap<String, UserInfo> for Gson, matching the shape of the JSON map that
 * PickContactActivity returns.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.modle;

import com.google.gson.reflect.TypeToken;
import com.huawei.sns.welink.common.api.UserInfo;

import java.util.HashMap;

public class UserInfoSafeMap extends TypeToken<HashMap<String, UserInfo>> {
}
