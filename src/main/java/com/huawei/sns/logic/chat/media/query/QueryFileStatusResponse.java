/*
 * Holds the result code and URL of a file-status reply. res_ is both the server error code and an
 * extra success condition.
 */
package com.huawei.sns.logic.chat.media.query;

import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

/**
 * 查询文件状态的应答
 * 
 */
public class QueryFileStatusResponse extends SNSResponseBean
{
    private int res_;
    private String url_;

    /**
     * 
     * @return int
     */
    public int getRes()
    {
        return res_;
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
    public String getRespLog()
    {
        StringBuffer sbf = new StringBuffer();
        sbf.append("QueryFileStatusResponse").append(", res:").append(", res:" + res_);
        return sbf.toString();
    }
    
    @Override
    public int getServerErrorCode()
    {
        return getRes();
    }
    
    @Override
    public boolean ok()
    {
        // Both checks must pass. Example: res_ 3 makes ok() false even when super.ok() is true.
        return super.ok() && getRes() == 0;
    }
}
