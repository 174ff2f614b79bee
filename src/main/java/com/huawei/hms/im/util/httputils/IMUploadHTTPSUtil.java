/*
 * Uploads a multipart request and turns the result into listener callbacks. upload sends the
 * request with a progress callback, reads the body only on a successful status, closes the
 * response, reports progress 95, and then passes the bytes to handleResponse for parsing. An
 * IOException from the request or body read propagates after closing, so no progress 95 or result
 * callback is made.
 */
package com.huawei.hms.im.util.httputils;

import com.huawei.appgallery.quicknotekit.HttpResponse;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils3;
import com.huawei.appgallery.quicknotekit.MapWrapper;
import com.huawei.appgallery.quicknotekit.MediaUploadResponse;
import com.huawei.appgallery.quicknotekit.TransferListener2;
import com.huawei.hms.im.util.TaskCodeEnum;
import com.huawei.hms.im.util.login.http.HttpUtils;
import com.huawei.hms.im.util.login.http.ProgressCallback;

import java.io.IOException;

public class IMUploadHTTPSUtil {
    private TransferListener2 listener;

    private void notifyProgress(int progress) {
        if (listener != null) {
            listener.onProgressChanged(progress);
        }
    }

    /**
     * Without a listener the data is not parsed. getIndex is the result code: 0 passes the image
     * and forward URLs to onSuccess, 301 becomes FILE_TYPE_UNSUPPORTED (907134012) with its
     * reason, and any other value is passed on as the failure code.
     */
    private void handleResponse(byte[] data) {
        if (listener == null) {
            return;
        }
        if (data != null && data.length != 0) {
            MediaUploadResponse uploadResponse = new MediaUploadResponse();
            uploadResponse.parseResponse(data);
            int resCode = uploadResponse.getIndex();
            if (resCode == 0) {
                listener.onSuccess(uploadResponse.getImageUrl(), uploadResponse.getForwardUrl());
            } else {
                HwsnsLogger.info("IMUploadHTTPSUtil", ":uploadMediaFile failed. "
                        + "onDataReceived resCode is:" + resCode
                        + ", errcode is:" + uploadResponse.getCount());
                if (resCode != 301) {
                    listener.onFailure(resCode, "uploadMediaFile failed :" + resCode);
                } else {
                    listener.onFailure(TaskCodeEnum.FILE_TYPE_UNSUPPORTED.getCode(), TaskCodeEnum.FILE_TYPE_UNSUPPORTED.getReason());
                }
            }
        } else {
            // This branch also covers every non-success HTTP status, since data then stays an
            // empty array, and reports ERROR's code, -1.
            HwsnsLogger.error("IMUploadHTTPSUtil", ":data is null");
            listener.onFailure(TaskCodeEnum.ERROR.getCode(), "uploadMediaFile failed."
                    + "response data is null");
        }
    }

    public void setListener(TransferListener2 listener) {
        this.listener = listener;
    }

    public void upload(MapWrapper request) throws IOException {
        byte[] data = new byte[0];
        HttpResponse uploadResponse = null;
        try {
            uploadResponse = HttpUtils.postMultipart(request, new ProgressCallback() {
                int progressStep = 1;

                @Override
                public void onProgress(long total, long current) {
                    if (listener == null || current <= 0) {
                        return;
                    }

                    // The threshold rises with progressStep: with current 800, total 100 passes
                    // step 1 (800/8 = 100) and reports 100*85/800 = 10, after which total must
                    // reach 200.
                    if (total >= progressStep * (current / 8)) {
                        progressStep++;
                        int progress = (int) (total * 85 / current);
                        notifyProgress(progress);
                    }
                }
            });
            if (uploadResponse.isSuccessful()) {
                data = uploadResponse.getBody().getBytes();
            } else {
                HwsnsLogger.debug("IMUploadHTTPSUtil", "upload file failed, message="
                        + uploadResponse.describeUrl());
            }
        } finally {
            IoUtils3.closeQuietly(uploadResponse);
        }

        HwsnsLogger.debug("IMUploadHTTPSUtil", "read response complete.");
        notifyProgress(95);
        handleResponse(data);
    }
}
