/*
 * Uploads a request through HttpUtils.get and returns the response body bytes. Progress goes to an
 * ISNSHttpListener as a percentage of at most 85. After the response is closed the listener gets
 * 95 and onCompleted, so callers tell success from failure by whether the returned array is empty.
 * A cancel flag is held with a getter and setter.
 */
package com.huawei.sns.util.protocol.http.utils;

import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.ReportHelper;
import com.huawei.sns.util.protocol.http.HttpRequestSpec;
import com.huawei.sns.util.protocol.http.HttpUtils;
import com.huawei.sns.util.protocol.http.ProgressListener;
import com.huawei.sns.util.protocol.http.Response;

import java.io.IOException;

public class UploadHTTPSUtil {
    private static final String TAG = "UploadHTTPSUtil";

    private static final int INTERVAL_TIMES = 8; // upload divide 8 times to show progress

    private static final int INTERVAL_PERCENT = 85; // share of the progress taken by the upload itself

    private boolean isCanceled = false;

    private ISNSHttpListener listener;

    private byte[] getResponseByte(Response response) throws IOException {
        return response.getBody().bytes();
    }

    /**
     * Returns an empty array for a null request or a non-successful status. IOExceptions from the
     * request or body read propagate after the response is closed and skip the final callbacks.
     */
    public byte[] doPostFilePool(HttpRequestSpec requestBean) throws IOException {
        byte[] responseBody = new byte[0];
        if (requestBean == null) {
            HwsnsLogger.warn(TAG, "param requestBean is null.");
            return responseBody;
        }
        HwsnsLogger.debug(TAG, "start to upload by http");
        Response response = null;
        try {
            response = HttpUtils.get(requestBean, new ProgressListener() {
                int index = 1;

                @Override
                public void onProgress(long progress, long total) {
                    if (listener == null) {
                        return;
                    }
                    // With total 800 the step is 100; progress 400 reports 400*85/800 = 42. index
                    // rises by one per qualifying callback even when several steps were crossed at
                    // once. A total below 8 gives step 0, so every callback reports, and a total
                    // of 0 is skipped to avoid dividing by zero.
                    if (progress >= index * (total / INTERVAL_TIMES)) {
                        index++;
                        if (0 != total) {
                            int percent = (int) (progress * INTERVAL_PERCENT / total);
                            listener.onProgressChanged(percent);
                        }
                    }
                }
            });

            if (response.isSuccessful()) {
                HwsnsLogger.info(TAG, "post file to MTS success");
                responseBody = getResponseByte(response);
            } else {
                ReportHelper.reportMts(86014,
                    "upload file failed, message=" + response.getMessage());
                OperationBiReporter.getInstance().reportEvent("671400014",
                    "86014",
                    "upload file failed, message=" + response.getMessage());
            }
        } finally {
            IoUtils4.closeQuietly(response);
        }
        HwsnsLogger.debug(TAG, "read response complete.");
        // Sent after both successful and non-successful responses.
        if (listener != null) {
            listener.onProgressChanged(95);
            listener.onCompleted();
        }
        return responseBody;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void setCanceled(boolean canceled) {
        isCanceled = canceled;
    }

    public void setSNSHttpListener(ISNSHttpListener httpListener) {
        listener = httpListener;
    }
}
