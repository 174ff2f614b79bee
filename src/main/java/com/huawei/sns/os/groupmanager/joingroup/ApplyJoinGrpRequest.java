/*
 * Carries an apply-to-join request for a group. The constructor fixes the endpoint and module and
 * fills in the site ID and country code. The group ID, add type, note and group site are public
 * fields that the caller sets before sending.
 */
package com.huawei.sns.os.groupmanager.joingroup;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * 描述: 申请入群请求 <br>
 *
 */
public class ApplyJoinGrpRequest extends SNSRequestBean
{
    /**
     * API方法
     */
    public static final String APIMETHOD = "/applyForJoinGrp";
    
    /**
     * 群ID
     */
    public long grpID_;
    
    /**
     * 验证说明
     */
    public String verifyNote_;
    
    /**
     * 添加类型
     */
    public int addType_;
    
    /**
     * 国家码
     */
    public String rCY_;
    
    /**
     * 站点编码
     */
    public int siteID_;
    
    /**
     * 群站点编码
     */
    public int grpSiteID_;
    
    /**
     * 构造方法
     */
    public ApplyJoinGrpRequest()
    {
        method = APIMETHOD;
        module = "IGroup";
        // The site ID is taken from the status of the current account info.
        siteID_ = AccountManager.getInstance().getAccountInfo().getStatus();
        rCY_ = RegionUtils.getCountryCode();
    }
    
    @Override
    public ResponseBean createResponse()
    {
        return new ApplyJoinGrpResponse();
    }
    
    @Override
    public String getLog()
    {
        return "ApplyJoinGrpRequest";
    }
}
