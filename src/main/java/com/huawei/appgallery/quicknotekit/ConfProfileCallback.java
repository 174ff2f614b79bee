/*
 * Receives the outcome of a call that yields ConfProfileInfo: the info on success, the
 * ApiException on failure.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileInfo;

public interface ConfProfileCallback {
    void onError(ApiException apiException);
    void onSuccess(ConfProfileInfo confProfileInfo);
}
