/*
 * Sends one complaint request and turns its outcome into ComplainCallback events. Callers first
 * set the request spec, the listener, an optional Cancellable and a starting percentage, then call
 * upload, which runs on the calling thread. upload checks the spec and the network, fetches the
 * reply body while reporting progress, reads the numeric errcode from the JSON reply, and maps it
 * to completion or an error code. A 1002 reply also marks the shared ServerSession inactive.
 * Cancellation is checked before the request starts, during progress callbacks and when errors are
 * reported.
 */
package com.huawei.sns.util.protocol.snskit;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.NetworkUtils2;
import com.huawei.appgallery.quicknotekit.ReportHelper;
import com.huawei.sns.server.ServerSession;
import com.huawei.sns.util.protocol.http.HttpCancelIOException;
import com.huawei.sns.util.protocol.http.HttpRequestSpec;
import com.huawei.sns.util.protocol.http.HttpUtils;
import com.huawei.sns.util.protocol.http.ProgressListener;
import com.huawei.sns.util.protocol.http.Response;

import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainUploadTask {
    private ComplainCallback listener = null;

    private HttpRequestSpec httpParam = null;

    private Cancellable cancellable;

    /**
     * Percentage already reached before this transfer. Progress for this request is scaled into
     * the remaining 100 - progressBase points.
     */
    private int progressBase = 0;

    public void setProgressBase(int percent) {
        this.progressBase = percent;
    }

    public void setTask(Cancellable cancellable) {
        this.cancellable = cancellable;
    }

    public void setHttpParam(HttpRequestSpec httpParam) {
        this.httpParam = httpParam;
    }

    public void setListener(ComplainCallback listener) {
        this.listener = listener;
    }

    /**
     * Cancellation takes priority over the error: a cancelled task gets onCancelled rather than
     * onError with the code.
     */
    private void reportUploadError(int errCode, String msg) {
        if (isCancelled()) {
            HwsnsLogger.debug("ComplainEntity", "upload canceled.");
            if (this.listener != null) {
                this.listener.onCancelled();
            }
        } else {
            if (this.listener != null) {
                this.listener.onError(errCode);
            }
        }
    }

    /**
     * Sends 100 percent before onComplete, whatever the last stepped progress update was.
     */
    private void notifySuccess() {
        if (this.listener != null) {
            this.listener.onProgress(100);
            this.listener.onComplete();
        }
    }

    /**
     * Passes the given code to the listener's onError.
     */
    private void notifyProgress(int progress) {
        if (this.listener != null) {
            this.listener.onError(progress);
        }
    }

    /**
     * Returns an empty array rather than null when the spec is missing or the HTTP reply is not
     * successful, so parseUploadResponse then yields -1.
     */
    private byte[] doUpload(HttpRequestSpec httpParam) throws IOException {
        byte[] retData = new byte[0];
        if (httpParam == null) {
            HwsnsLogger.error("ComplainEntity", "httpParam is null.");
            return retData;
        }
        if (isCancelled()) {
            throw new HttpCancelIOException();
        }
        // Captured before the request starts because the progress callback interrupts this thread
        // once the task is cancelled.
        final Thread thread = Thread.currentThread();

        Response resp = null;
        try {
            resp = HttpUtils.get(httpParam, new ProgressListener() {
                // Index of the next 1/50 threshold. It advances by one on each report, even when a
                // single callback crosses several thresholds.
                int step = 1;
                final int progressRange = 100 - progressBase;

                @Override
                public void onProgress(long bytesRead, long contentLength) {
                    // report progress in steps of 1/50 of the content length
                    if (listener != null && contentLength > 0 && (bytesRead >= step * (contentLength / 50))) {
                        step++;
                        // Example: contentLength 1000 and progressBase 20 give a range of 80, so
                        // at bytesRead 500 the percent is 500*80/1000 = 40 and the listener sees
                        // 60. When contentLength is under 50, contentLength/50 is 0 and every
                        // callback reports.
                        int percent = (int) (bytesRead * progressRange / contentLength);
                        listener.onProgress(progressBase + percent);
                    }
                    if (isCancelled()) {
                        thread.interrupt();
                    }
                }
            });
            // Non-successful replies are reported under the fixed code 86014 and leave retData
            // empty.
            if (resp.isSuccessful()) {
                retData = resp.getBody().bytes();
            } else {
                ReportHelper.reportMps(86014, "complain http failed, message=" + resp.toLogString());
            }

        } finally {
            IoUtils4.closeQuietly(resp);
        }
        return retData;
    }

    /**
     * A 1002 marks ServerSession inactive so that other requests treat the session as expired.
     * Every other non-zero code, including -1 from a failed parse, is also sent to ReportHelper.
     */
    private void handleUploadResult(int errCode) {
        if (errCode == 0) {
            this.notifySuccess();
        } else if (errCode == 1002) {
            ServerSession.getInstance().setActive(false);
            HwsnsLogger.error("TAG", "upload complain err. not login or session timeout.");
            this.notifyProgress(errCode);
        } else {
            HwsnsLogger.error("TAG", "upload complain err. errCode:" + errCode);
            this.notifyProgress(errCode);
            ReportHelper.reportMps(errCode, "report complain failed");
        }
    }

    private boolean isCancelled() {
        return this.cancellable != null && this.cancellable.isCancelled();
    }

    /**
     * Decodes the bytes with the platform default charset and reads errcode through optString, so
     * a number such as {"errcode":1002} becomes 1002. A missing key gives an empty string,
     * parseInt then throws, and -1 is returned, as it is for empty or non-JSON data.
     */
    public int parseUploadResponse(byte[] data) {
        if (data != null && 0 != data.length) {
            String jsonStr = new String(data, Charset.defaultCharset());
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String errCodeStr = jsonObject.optString("errcode");
                    return Integer.parseInt(errCodeStr);
                } catch (JSONException e) {
                    HwsnsLogger.warn("ComplainEntity", "parseUploadResponse. JSONException.");
                } catch (NumberFormatException e) {
                    HwsnsLogger.warn("ComplainEntity", "parseUploadResponse errcode error.");
                }
            } else {
                HwsnsLogger.debug("ComplainEntity", "parseUploadResponse str is null.");
            }

            return -1;
        } else {
            HwsnsLogger.warn("ComplainEntity", "parseUploadResponse data is null.");
            return -1;
        }
    }

    /**
     * Codes sent to the listener from here are 6 for a missing spec or an IOException and 5 for no
     * network; otherwise the server's errcode decides the outcome.
     */
    public void upload() {
        try {
            if (this.httpParam == null) {
                HwsnsLogger.error("ComplainEntity", "httpParam is null.");
                this.notifyProgress(6);
            } else {
                if (!NetworkUtils2.isConnectNet2(AppContext2.getAppContext())) {
                    this.reportUploadError(5, "isConnectNet false.");
                } else {
                    byte[] data = this.doUpload(this.httpParam);
                    this.handleUploadResult(this.parseUploadResponse(data));
                }
            }
        } catch (IOException e) {
            this.reportUploadError(6, "IOException");
        }
    }
}
