/*
 * Declares what an address selector returns: an int type, the users as a String, and the same
 * users as an ArrayList whose Parcelable element type the caller chooses.
 */
package com.huawei.sns.welink.selector.api;

import android.os.Parcelable;

import com.huawei.hmf.services.ui.g;

import java.util.ArrayList;

public interface IAddressSelectorActivityResult extends g {

    public int getType();

    public void setType(int type);

    public String getUserInfoList();

    public void setUserInfoList(String userInfoList);

    public <T extends Parcelable> ArrayList<T> getUserInfo();

    public <T extends Parcelable> void setUserInfo(ArrayList<T> array);

}
