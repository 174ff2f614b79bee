/*
 * Lets a ResultCompleteCallBack be attached to the object implementing it.
 */
package com.huawei.appgallery.applistfragment.api;

public interface ResultCompleteCallBackSetter {
    void setResultCallBack(ResultCompleteCallBack resultCompleteCallBack);
}
