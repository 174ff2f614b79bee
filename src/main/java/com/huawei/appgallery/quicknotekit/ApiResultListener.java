package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.support.api.client.Result;

/**
 * 接口结果回调
 */
public interface ApiResultListener {

    /**
     * 通知接口返回结果
     *
     * @param result 接口返回结果对象
     */
    void onApiResult(Result result);
}
