/*
 * Performs one file upload and reports through an ISNSHttpListener. If no listener is set,
 * executeFileUpload does nothing. Without a network it only calls onConnError. Otherwise it calls
 * onStarted, posts the request bean through a new UploadHTTPSUtil, and passes the response bytes
 * with the bean's encrypt flag to onDataReceived. setListener and setRequestBean must therefore be
 * called before executeFileUpload. The helper is kept so a later setListener reaches it; filePath
 * is only stored.
 */
package com.huawei.sns.util.protocol.snskit;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.NetworkUtils2;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.sns.util.protocol.http.utils.ISNSHttpListener;
import com.huawei.sns.util.protocol.http.utils.UploadHTTPSUtil;
import com.huawei.sns.util.protocol.snskit.bean.RequestBean;

import java.io.IOException;

public class SNSUploadEntity {
    protected RequestBean requestBean = null;
    protected UploadHTTPSUtil uploadUtil = null;

    private ISNSHttpListener listener;
    private String filePath;

    public void executeFileUpload() {
        try {
            // Returning here also means the catch block below never runs with a null listener.
            if (listener == null) {
                return;
            }

            if (!NetworkUtils2.isConnectNet2(AppContext2.getAppContext())) {
                listener.onConnError();
            } else {
                listener.onStarted();

                uploadUtil = new UploadHTTPSUtil();
                uploadUtil.setSNSHttpListener(listener);
                // The helper gets the same listener before this blocking post, so both it and this
                // method report to one place.
                byte[] response = uploadUtil.doPostFilePool(requestBean);

                listener.onDataReceived(requestBean.isEncrypt(), response);
            }
        } catch (IOException e) {
            listener.onConnError();
            OperationBiReporter.getInstance().reportEvent("671400001", "SNSUploadEntity_executeFileUpload", "executeFileUpload failed. IOException ");
            HwsnsLogger.warn("SNSUploadEntity", "executeFileUpload failed. IOException ");
        }
    }

    /**
     * Passing the new listener to an existing helper keeps a running upload reporting to it.
     */
    public void setListener(ISNSHttpListener listener) {
        this.listener = listener;
        if (uploadUtil != null) {
            uploadUtil.setSNSHttpListener(listener);
        }
    }

    public void setRequestBean(RequestBean requestBean) {
        this.requestBean = requestBean;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public ISNSHttpListener getListener() {
        return listener;
    }
}
