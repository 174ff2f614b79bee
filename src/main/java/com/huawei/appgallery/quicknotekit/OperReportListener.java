/*
 * Sends operation reports to the server when reporting is globally enabled and turns each reply
 * into a success or failure call on an optional callback. Each request is sent with this object as
 * its listener, so notifyResult receives the replies; after clearCallback they are still received
 * but dropped.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.framework.bean.operreport.OperReportRequest;

public class OperReportListener implements ServerResultListener {
    interface ResultCallback {
        void onSuccess(RequestBean reqBean, ResponseBean response);
        void onFailure(RequestBean reqBean, ResponseBean response);
    }

    private ResultCallback callback;

    OperReportListener(ResultCallback callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        this.callback = null;
    }

    public void sendOperReport(String id, String content, int result) {
        if (OperReportRequest.sEnableOperReport) {
            // send Request
            OperReportRequest request = OperReportRequest.newInstance(id, content, result);
            ServerRequestHelper.sendRequest(request, this);
        }
    }

    @Override
    public void notifyResult(RequestBean requestObject, ResponseBean responseObject) {
        if (callback != null) {
            // Success needs both the response code and the return code to be 0; anything else,
            // such as response code 0 with return code 1, counts as failure.
            if (responseObject.getResponseCode() == 0
                    && responseObject.getRtnCode_() == 0) {
                callback.onSuccess(requestObject, responseObject);
            } else {
                callback.onFailure(requestObject, responseObject);
            }
        }
    }

    @Override
    public void prePostResult(RequestBean reqBean, ResponseBean response) {
    }
}
