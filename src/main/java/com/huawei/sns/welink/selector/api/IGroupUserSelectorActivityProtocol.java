/*
 * Declares the launch parameters of a group member selector: group id, scene, select mode, maximum
 * count and a disabled list carried as a String.
 */
package com.huawei.sns.welink.selector.api;

import com.huawei.hmf.services.ui.g;

public interface IGroupUserSelectorActivityProtocol extends g {
    String getDisabledList();

    int getScene();

    void setScene(int Scene);

    String getGroupId();

    void setGroupId(String Id);

    public int getMaxNum();

    public int getSelectMode();

    public void setDisabledList(String sList);

    public void setMaxNum(int maxnum);

    public void setSelectMode(int Mode);
}
