/*
 * Reply to a QR code check: wraps a ChkQrCodeRsp holding a user id and a group id that both start
 * at 0; the public outer field stays null until it is assigned.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

public class CheckQrCodeResponse extends SNSResponseBean
{
    public ChkQrCodeRsp ChkQrCodeRsp_;
    
    @Override
    public String getRespLog()
    {
        StringBuilder sb = new StringBuilder();
        // Prefixes the class name to the base log text; neither id is logged.
        sb.append("CheckQrCodeResponse, ").append(super.getRespLog());
        return sb.toString();
    }
    
    public static class ChkQrCodeRsp extends JsonBean
    {
        public long userID_ = 0;
        
        public long grpID_ = 0;
    }
}
