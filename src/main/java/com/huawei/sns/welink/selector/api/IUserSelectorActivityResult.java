/*
 * Declares the user selector's result: the chosen users as a String and as an ArrayList of
 * UserInfo.
 */
package com.huawei.sns.welink.selector.api;

import com.huawei.hmf.services.ui.g;
import com.huawei.sns.welink.common.api.UserInfo;

import java.util.ArrayList;

public interface IUserSelectorActivityResult extends g {
    String getUserInfoList();

    void setUserInfoList(String list);

    ArrayList<UserInfo> getUserInfo();

    void setUserInfo(ArrayList<UserInfo> list);
}
