/*
 * Builds the request to the "/queryFileStatus" endpoint. The constructor stores the message id,
 * user id and mcode and takes its base URL from TokenHelper. getRequestUrl then joins that base,
 * the method path and a query string from getParamsFix. getHeaderParams adds app id and version
 * headers to the map from getAllParamByEndFlag. Replies are parsed into QueryFileStatusResponse.
 */
package com.huawei.sns.logic.chat.media.query;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.logic.chat.media.MtsRequest;
import com.huawei.sns.server.TokenHelper;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.Map;

/**
 * 查询文件状态
 * 
 */
public class QueryFileStatusRequest extends MtsRequest
{
    public static final String APIMETHOD = "/queryFileStatus";
    
    private String mid_;
    private String userid_;
    private String mcode_;

    /**
     * @param mid mid
     * @param userid userid
     * @param mcode mcode
     */
    public QueryFileStatusRequest(String mid, String userid, String mcode)
    {
        this.method = APIMETHOD;
        mid_ = mid;
        userid_ = userid;
        mcode_ = mcode;
        // The base stored here is read back as url by getRequestUrl, so it must be set before the
        // URL is built.
        this.setUrl(TokenHelper.getUserId());
    }

    private String getParamsFix()
    {
        StringBuffer sb = new StringBuffer();
        // The userid in the query comes from AccountManager, not from the userid_ field. Values
        // are appended without encoding, and a null mcode_ or mid_ appears as the text "null".
        // Example: version 5, user u1, mcode m and mid x give
        // "?appversion=5&userid=u1&mcode=m&mid=x".
        sb.append("?appversion=").append(VersionInfo.getVersionCode()).append("&userid=").append(AccountManager.getInstance().getUserId());
        sb.append("&mcode=" + mcode_);
        sb.append("&mid=" + mid_);
        return sb.toString();
    }
    
    @Override
    public ResponseBean createResponse()
    {
        return new QueryFileStatusResponse();
    }
    
    @Override
    public Map<String, String> getHeaderParams()
    {
        // put replaces any value the base map already had under these three keys.
        Map<String, String> header = getAllParamByEndFlag("", "_");
        header.put("x-appid", "com.example.app");
        header.put("x-appversion", VersionInfo.getVersionCode() + "");
        header.put("x-sdkversion", "com.example.app");
        return header;
    }
    
    @Override
    public String getLog()
    {
        return "QueryFileStatusRequest " + super.getLog();
    }
    
    @Override
    public String getRequestUrl()
    {
        StringBuffer sb = new StringBuffer();
        // The order is base, then method, then query. Example: base B gives
        // "B/queryFileStatus?appversion=...".
        return sb.append(url).append(method).append(getParamsFix()).toString();
    }
}
