package com.huawei.appgallery.quicknotekit;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The media server's answer to a chat media upload: its result code, the error code and text, and
 * for a successful upload the media id, file url, forward url and file key.
 */
public class MediaUploadResponse2 {
    /**
     * Stays -1 when the body is empty or carries no numeric result code.
     */
    private int resCode = -1;

    private int errCode = 0;

    private String errMsg = "";

    private String mediaId = "";

    private String fileUrl = "";

    private String forwardUrl = "";

    private String fileKey = "";

    /**
     * A null or empty body, or one that is not JSON, leaves every field at its default.
     */
    public void parse(byte[] body) {
        if (body == null || body.length == 0) {
            HwsnsLogger.warn("MediaUploadResponse", "upload response body is empty");
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            errCode = json.optInt("errcode", 0);
            errMsg = json.optString("errmsg");
            resCode = Integer.parseInt(json.optString("res"));
            mediaId = json.optString("mid");
            fileUrl = json.optString("url");
            forwardUrl = json.optString("forwardUrl");
            fileKey = json.optString("fileKey");
        } catch (NumberFormatException e) {
            HwsnsLogger.warn("MediaUploadResponse", "upload response res code is not a number");
        } catch (JSONException e) {
            HwsnsLogger.warn("MediaUploadResponse", "upload response is not json");
        }
    }

    public int getResCode() {
        return resCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public String getFileKey() {
        return fileKey;
    }

    @Override
    public String toString() {
        return "MediaUploadResponse2{resCode=" + resCode + ", errCode=" + errCode + ", errMsg='" + errMsg + "'}";
    }
}
