/*
 * Reply to a download-url request. It gives the real url, the HTTP method and the headers to
 * download with, and a server result code kept as text.
 */
package com.huawei.sns.logic.chat.media.download;

import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.Map;

/**
 * 拿到getUrl需要的url
 */
public class DownloadUrlResponse extends ResponseBean
{

    private String res_;

    private String url_;

    private String method_;

    private Map<String, String> headers_;

    public Map<String, String> getHeaders()
    {
        return headers_;
    }

    public String getMethod()
    {
        return method_;
    }

    /**
     * Throws NumberFormatException if res_ is null or not a number.
     */
    public int getRes()
    {
        return Integer.parseInt(res_);
    }

    @Override
    public String getRespLog()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("UploadUrlResponse res:").append(res_);
        return builder.toString();
    }

    public String getUrl()
    {
        return url_;
    }

    @Override
    public boolean ok()
    {
        // The inherited check runs first and short-circuits, so res_ is parsed only when that
        // check passes. A result of 0 counts as success.
        return super.ok() && getRes() == 0;
    }

}
