/*
 * Turns a conference list callback into a ConferenceResultListener result: a non-empty list is
 * passed on with status 200, and an error, a null list or an empty list all report null data with
 * 404.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.conference.bean.manage.CheckConferenceListRsp;

import java.util.List;

class ConferenceListResultAdapter implements ConferenceListCallback {
    final ConferenceResultListener callback;

    ConferenceListResultAdapter(final ConferenceListModel model, final ConferenceResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int i, String s) {
        // Code and message are not passed on, so the listener cannot tell a failure apart from an
        // empty list.
        this.callback.onResult(null, 404);
    }

    @Override
    public void onResult(List<CheckConferenceListRsp.ResultDTO> list) {
        if (list != null && list.size() > 0) {
            this.callback.onResult(list, 200);
        } else {
            this.callback.onResult(null, 404);
        }
    }
}
