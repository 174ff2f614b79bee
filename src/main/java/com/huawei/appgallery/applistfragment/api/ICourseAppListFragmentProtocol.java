/*
 * Adds a result callback getter and setter to the app list protocol for the course fragment
 * registered under it.
 */
package com.huawei.appgallery.applistfragment.api;

public interface ICourseAppListFragmentProtocol extends IAppListFragmentProtocol {
    ResultCompleteCallBack getResultCallBack();

    void setResultCallBack(ResultCompleteListener resultCompleteListener);
}
