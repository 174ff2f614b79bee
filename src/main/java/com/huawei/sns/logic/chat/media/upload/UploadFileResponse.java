/*
 * Reply to a file push. It has no fields of its own and overrides only the log text, so success
 * and error handling come from ResponseBean.
 */
package com.huawei.sns.logic.chat.media.upload;

import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * media response
 * 
 */
public class UploadFileResponse extends ResponseBean
{
    @Override
    public String getRespLog()
    {
        StringBuilder sbf = new StringBuilder();
        sbf.append("UploadFileResponse");
        return sbf.toString();
    }
    
}
