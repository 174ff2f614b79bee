/*
 * Reply to UploadUrlRequest, holding result code, url, HTTP method, mID and a header map. It
 * extends ResponseBean directly and overrides neither ok nor getServerErrorCode, so res_ does not
 * affect those checks here.
 */
package com.huawei.sns.logic.chat.media.upload;

import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.Map;

public class UploadUrlResponse extends ResponseBean
{
    // 应答码
    private int res_;
    private String url_;
    private String method_;
    private String mID_;
    /**
     * Returned by getHeaders as the same map object, or null when the reply has none.
     */
    private Map<String, String> headers_;

    /**
     * getHeaders
     * @return Map<String,String>
     */
    public Map<String, String> getHeaders()
    {
        return headers_;
    }

    /**
     * 
     * @return String
     */
    public String getMID()
    {
        return mID_;
    }

    /**
     * 
     * @return String
     */
    public String getMethod()
    {
        return method_;
    }

    /**
     * 
     * @return int
     */
    public int getRes()
    {
        return res_;
    }

    @Override
    public String getRespLog()
    {
        StringBuffer sbf = new StringBuffer();
        sbf.append("UploadUrlResponse ").append("res:").append(res_);
        return sbf.toString();
    }

    /**
     * 
     * @return String
     */
    public String getUrl()
    {
        return url_;
    }
}
