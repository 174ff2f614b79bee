/*
 * Runs on its own thread and sends one crash report request, keyed by timestamp and session id,
 * but only while QuickNoteFacade reports ready. The same object receives the server result, and
 * prePostResult logs any failure.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.welinklite.service.crashreport.bean.CrashReportReqBean;

public class CrashReportThread extends Thread implements ServerResultListener {
    private String sessionId = null;
    private long timestamp = 0;

    public CrashReportThread(String sessionId, long timestamp) {
        this.sessionId = sessionId;
        this.timestamp = timestamp;
    }

    public void run() {
        if (QuickNoteFacade.getInstance().isReady()) {
            // The key is the decimal timestamp followed by the session id, so 1700 and "ab" give
            // "1700ab"; a null session id is appended as the text "null".
            final CrashReportReqBean crashReportReqBean = new CrashReportReqBean(Long.toString(timestamp) + sessionId);
            ServerRequestHelper.sendRequest(crashReportReqBean, this);
        } else {
            AppStoreLogger.debug("CrashThread", "App do not agree protocol ,can not upload the CrashReport.");
        }
    }

    @Override
    public void notifyResult(RequestBean req, ResponseBean rsp) {

    }

    @Override
    public void prePostResult(RequestBean req, ResponseBean rsp) {
        // Success needs a non-null response whose response code and return code are both 0;
        // anything else, including a null response, only logs.
        if (!((rsp != null && rsp.getResponseCode() == 0 && rsp.getRtnCode_() == 0))) {
            AppStoreLogger.debug("CrashThread", "CrashThread report crash report fail");
        }
    }
}
