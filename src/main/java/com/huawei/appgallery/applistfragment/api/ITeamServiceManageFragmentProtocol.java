/*
 * Adds a ResultCompleteListener getter and setter to the app list protocol for the team service
 * manage fragment.
 */
package com.huawei.appgallery.applistfragment.api;

public interface ITeamServiceManageFragmentProtocol extends IAppListFragmentProtocol {
    ResultCompleteListener getResultCallBack();

    void setResultCallBack(ResultCompleteListener resultCompleteListener);
}
