/*
 * Builds the request that agrees to a join for one group. The constructor fixes the endpoint and
 * module and fills in the group ID, the current country code and the site ID. createResponse
 * returns an AgreeToJoinGroupResponse for the reply.
 */
package com.huawei.sns.os.groupmanager.joingroup;

import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * 描述: 同意入群请求<br>
 *
 */
public class AgreeToJoinGroupRequest extends SNSRequestBean
{
    /**
     * API方法
     */
    public static final String APIMETHOD = "/agreeToJoinGrp";
    
    /**
     * 群ID
     */
    public long grpID_;
    
    /**
     * 国家码
     */
    private String rCY_;
    
    /**
     * 站点ID
     */
    private int siteID_;
    
    /**
     * 构造方法
     * 
     * @param groupID 群ID
     */
    public AgreeToJoinGroupRequest(long groupID)
    {
        method = APIMETHOD;
        module = "IGroup";
        grpID_ = groupID;
        rCY_ = RegionUtils.getCountryCode();
        // Integer.parseInt throws NumberFormatException when the region code is not a decimal
        // integer, so construction fails in that case.
        siteID_ = Integer.parseInt(RegionUtils.getCurrentRegionCode());
    }
    
    @Override
    public ResponseBean createResponse()
    {
        return new AgreeToJoinGroupResponse();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getLog()
    {
        return "AgreeToJoinGroupRequest" + ", " + super.getLog();
    }
}
