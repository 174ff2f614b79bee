/*
 * Lets a fragment receive a ResultCompleteListener; TeamServiceManageListFragment implements it.
 */
package com.huawei.appgallery.applistfragment.api;

public interface CallbackSetter {
    void setCallback(ResultCompleteListener resultCompleteListener);
}
