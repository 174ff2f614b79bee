/*
 * Holds a media-transfer reply: URL, thumbnail flag, mid, result code, error code and message, and
 * forward URL. res_ is both the server error code and, with the base check, the success test in
 * ok().
 */
package com.huawei.sns.logic.chat.media.transfer;

import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

public class TransferMediaResponse extends SNSResponseBean
{
    private String url_;
    private String thumbFlag_;
    private String mid_;
    // 应答码 0成功
    private int res_;
    /**
     * A reply that never sets these reads as -1 and null. res_ has no initializer, so if unset it
     * stays 0, which ok() accepts.
     */
    private int errcode_ = -1;
    
    private String errmsg_ = null;
    private String forwardUrl_;

    /**
     * 
     * @return int
     */
    public int getErrcode()
    {
        return errcode_;
    }

    /**
     * 
     * @return String
     */
    public String getErrmsg()
    {
        return errmsg_;
    }

    /**
     * 
     * @return String
     */
    public String getForwardUrl()
    {
        return forwardUrl_;
    }

    /**
     * 
     * @return String
     */
    public String getMid()
    {
        return mid_;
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
        sbf.append("TransferMediaResponse").append(", res:").append(", res:" + res_);
        return sbf.toString();
    }

    @Override
    public int getServerErrorCode()
    {
        return getRes();
    }

    /**
     * 
     * @return String
     */
    public String getThumbFlag()
    {
        return thumbFlag_;
    }

    /**
     * 
     * @return String
     */
    public String getUrl()
    {
        return url_;
    }
    
    @Override
    public boolean ok()
    {
        // Example: res_ 0 with super.ok() true gives true; any other res_ gives false.
        return super.ok() && getRes() == 0;
    }
}
