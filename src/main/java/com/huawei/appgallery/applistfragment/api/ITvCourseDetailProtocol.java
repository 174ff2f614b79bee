/*
 * Extends the app list protocol with a getter and setter for a result callback.
 */
package com.huawei.appgallery.applistfragment.api;

public interface ITvCourseDetailProtocol extends IAppListFragmentProtocol {
    ResultCompleteCallBack getResultCallBack();

    void setResultCallBack(ResultCompleteListener resultCompleteListener);
}
