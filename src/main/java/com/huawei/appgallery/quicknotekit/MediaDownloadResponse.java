/*
 * Fills the inherited code, message and status fields from a JSON picture-download response, then
 * logs the result.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaDownloadResponse extends ErrorInfo {
    public void parseResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                this.code = json.optInt("errcode", 0);
                this.message = json.optString("errmsg");
                // optString returns an empty string when res is missing, so parseInt throws. In
                // that case status keeps its earlier value, while code and message are already
                // set.
                this.status = Integer.parseInt(json.optString("res"));
            } catch (NumberFormatException e) {
                HwsnsLogger.warn("MediaDownloadRsp", "download picture error. NumberFormatException.");
            } catch (JSONException e) {
                HwsnsLogger.warn("MediaDownloadRsp", "download picture error. JSONException.");
            }
        } else {
            HwsnsLogger.debug("MediaDownloadRsp", "download picture error. server response data is null");
        }
        // Runs on every path, so after a failed parse the log shows whatever values the fields
        // already held.
        HwsnsLogger.info("MediaDownloadRsp", " errcode: " + this.code + " errmsg:" + this.message + " resCode:" + this.status);
    }
}
