/*
 * Asks the media server for the real download location of a stored item. buildData copies the
 * mcode and source id from MediaDownloadParams, plus the device and token details of the current
 * auth account. The request goes to /downloadurl, and the reply is parsed as a
 * DownloadUrlResponse.
 */
package com.huawei.sns.logic.chat.media.download;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.SessionInfo2;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class DownloadUrlRequest extends CommonDownloadMtsRequest
{

    public static final String APIMETHOD = "/downloadurl";

    private static final int UPLOAD_READ_TIMEOUT = 30 * 1000;

    public String mid_;

    public String access_token_;

    public String device_id_;

    public String device_type_;

    public String channel_;

    public String appid_;

    public DownloadUrlRequest()
    {
        super();
        method = APIMETHOD;
    }

    @Override
    public void buildData(MediaDownloadParams params)
    {
        mcode_ = params.getMcode();
        // The params' source url is sent as mid_, the media id, rather than being downloaded
        // directly.
        mid_ = params.getSourceUrl();
        appid_ = "YOUR_APP_ID";

        SessionInfo2 sessionInfo = AccountManager.getInstance().getAccountForAuth();
        // With no auth account, the three session fields become empty strings instead of null, and
        // the request is still built.
        if (sessionInfo != null)
        {
            access_token_ = sessionInfo.getId();
            device_type_ = String.valueOf(sessionInfo.getFlag());
            device_id_ = sessionInfo.getNote();
        }
        else
        {
            device_id_ = "";
            access_token_ = "";
            device_type_ = "";
        }

        // channel_ is sent as text here, while the login request keeps the same value as an int.
        channel_ = String.valueOf(21000000);
    }

    @Override
    public ResponseBean createResponse()
    {
        return new DownloadUrlResponse();
    }

    @Override
    public String getLog()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("UploadUrlRequest");
        return builder.toString();
    }

    @Override
    public int getReadTimeout()
    {
        // Gives this request a 30-second read timeout in place of the inherited one.
        return UPLOAD_READ_TIMEOUT;
    }
}
