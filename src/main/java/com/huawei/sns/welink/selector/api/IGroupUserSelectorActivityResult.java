/*
 * Declares the group member selector's result, which carries the chosen users both as a String and
 * as an ArrayList of UserInfo.
 */
package com.huawei.sns.welink.selector.api;

import com.huawei.hmf.services.ui.g;
import com.huawei.sns.welink.common.api.UserInfo;

import java.util.ArrayList;

public interface IGroupUserSelectorActivityResult extends g {

    String getUserInfoList();

    void setUserInfoList(String list);

    ArrayList<UserInfo> getUserInfo();

    void setUserInfo(ArrayList<UserInfo> list);
}
