/*
 * Parses an upload server's JSON reply: errcode goes into the inherited count, the res string is
 * parsed into the inherited index, and the image and forward URLs are read only when index is 0.
 * Parse failures are logged, and fields already set keep their values.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MediaUploadResponse
 *
 */
public class MediaUploadResponse extends PositionTracker {
    private String imageUrl;
    private String forwardUrl;

    public void parseResponse(byte[] body) {
        if (body == null || body.length == 0) {
            return;
        }
        // Decoded with the platform default charset, so non-ASCII text is read correctly only when
        // the server uses that encoding.
        String uploadJson = new String(body, Charset.defaultCharset());
        if (TextUtils.isEmpty(uploadJson)) {
            HwsnsLogger.debug("MediaUploadRsp", "upload picture error. server response data is null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(uploadJson);
            // Example: {"errcode":3,"res":"0","url":"u"} sets count 3, index 0 and imageUrl "u"; a
            // non-zero errcode does not stop parsing.
            count = jsonObject.optInt("errcode", 0);
            String errmsg = jsonObject.optString("errmsg");
            final String res = jsonObject.optString("res");
            // A missing res makes optString return "", which parseInt rejects; the
            // NumberFormatException is caught below and the URLs stay unset.
            index = Integer.parseInt(res);
            String mid = jsonObject.optString("mid");
            HwsnsLogger.info("MediaUploadRsp", "retCode:" + index);
            // A non-zero res ends parsing early, so both URL getters return whatever they held
            // before, null on a fresh object.
            if (index != 0) {
                HwsnsLogger.debug("MediaUploadRsp", "upload picture error. resCode=" + index);
                return;
            }
            imageUrl = jsonObject.optString("url");
            String flag = jsonObject.optString("thumb_flag");
            forwardUrl = jsonObject.optString("forwardUrl");
        } catch (NumberFormatException ex) {
            HwsnsLogger.warn("MediaUploadRsp", "upload picture error. prase response res code error ");
        } catch (JSONException ex) {
            HwsnsLogger.warn("MediaUploadRsp", "upload picture error. JSONException. ");
        }
    }
    
    public String getImageUrl() {
        return imageUrl;
    }
    
    public String getForwardUrl() {
        return forwardUrl;
    }
}
