/*
 * Lets a DetailCallBack be attached to a fragment; CourseAppListFragment implements it.
 */
package com.huawei.appgallery.applistfragment.api;

public interface DetailCallBackSetter {
    void setResultCallBack(DetailCallBack detailCallBack);
}
