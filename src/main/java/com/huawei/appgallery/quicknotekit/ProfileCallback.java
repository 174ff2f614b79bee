/*
 * Receives the outcome of a profile request: the profile with its extension, or an ApiException.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.entry.ApiException;

public interface ProfileCallback {

    /**
     * 请求成功.
     */
    void onSuccess(ProfileWithExtension ext);

    /**
     * 请求失败.
     *
     * @param exception 异常信息{@link ApiException}
     */
    void onFailure(ApiException exception);
}
