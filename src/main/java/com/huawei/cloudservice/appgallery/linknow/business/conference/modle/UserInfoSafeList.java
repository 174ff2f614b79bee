package com.huawei.cloudservice.appgallery.linknow.business.conference.modle;

import com.huawei.appgallery.quicknotekit.JsonTypeToken;
import com.huawei.sns.welink.common.api.UserInfo;

import java.util.ArrayList;

/**
 * Fixes the generic argument ArrayList<UserInfo>; its getType() is what PickContactActivity passes
 * to Gson to parse the picked users.
 */
public class UserInfoSafeList extends JsonTypeToken<ArrayList<UserInfo>> {
}
