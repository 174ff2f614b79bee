/*
 * Declares the callback that receives either an error code with a message or the list of
 * conference results.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.conference.bean.manage.CheckConferenceListRsp;

import java.util.List;

public interface ConferenceListCallback {
    void onError(int i, String str);

    void onResult(List<CheckConferenceListRsp.ResultDTO> list);
}
