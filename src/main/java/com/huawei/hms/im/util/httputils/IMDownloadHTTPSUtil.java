/*
 * Runs an HTTP GET for a download task and reports failures to the listener, when one is set. A
 * non-success status is reported with HTTP_REQUEST_ERROR's code, 907134009, and the status in the
 * message. A successful response whose content type is JSON is treated as an error body and
 * reported with ERROR's code, -1, and the body text. The response is closed in finally on every
 * path, and an IOException from the request passes to the caller.
 */
package com.huawei.hms.im.util.httputils;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.HttpResponse;
import com.huawei.appgallery.quicknotekit.IoUtils3;
import com.huawei.appgallery.quicknotekit.NullFilePathTask;
import com.huawei.appgallery.quicknotekit.TransferListener2;
import com.huawei.hms.im.util.TaskCodeEnum;
import com.huawei.hms.im.util.login.http.HttpUtils;

import java.io.IOException;

public class IMDownloadHTTPSUtil {
    private Context context;
    private TransferListener2 listener = null;
    private int errorCode = 0;

    public IMDownloadHTTPSUtil(Context context) {
        this.context = context;
    }

    private void notifyListener(int resCode, String logMessage) {
        if (listener != null) {
            listener.onFailure(resCode, logMessage);
        }
    }

    /**
     * Compares only the media type before any ';', and case matters: "application/json;
     * charset=utf-8" matches, "Application/JSON" does not, and a null header counts as not JSON.
     */
    private static boolean isJsonContentType(String contentType) {
        if (contentType == null) {
            return false;
        }
        String[] elements = contentType.split(";");
        String contentTypeOnly = elements[0];
        return "application/json".equals(contentTypeOnly) ||
                "text/json".equals(contentTypeOnly) ||
                "json".equals(contentTypeOnly);
    }

    public void setListener(TransferListener2 listener) {
        this.listener = listener;
    }

    public void download(NullFilePathTask request) throws IOException {
        HttpResponse downloadResponse = null;
        try {
            downloadResponse = HttpUtils.get(request);
            if (!downloadResponse.isSuccessful()) {
                int resCode = TaskCodeEnum.HTTP_REQUEST_ERROR.getCode();
                String logMessage = "http response code failed, code=" + downloadResponse.getCode();
                notifyListener(resCode, logMessage);
                return;
            } else if (isJsonContentType(downloadResponse.getBody().getContentType())) {
                int resCode = TaskCodeEnum.ERROR.getCode();
                String logMessage = downloadResponse.getBody().getString();
                notifyListener(resCode, logMessage);
                return;
            }
            request.getFilePath();
            throw null;
        } finally {
            IoUtils3.closeQuietly(downloadResponse);
        }
    }
}
