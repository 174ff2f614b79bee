/*
 * Read-only record of one group member: member uid, site id, region code, two avatar links, two
 * nicknames, state, join time and an age group flag, exposed only through getters, with no
 * setters.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;

public class RspGroupMember extends JsonBean
{
    
    private long mbUID_;
    
    private int siteID_;
    
    private String rCY_;
    
    private String imageURL_;
    
    private String imageURLDownload_;
    
    private String userNickname_;
    
    private int state_;
    
    private String mbNickName_;
    
    private String joinTime_;
    
    /**
     * Defaults to -1 while every other field keeps the Java default of 0 or null, so an unset flag
     * stands apart from a stored 0.
     */
    private int ageGroupFlag_ = -1;
    
    public int getAgeGroupFlag_()
    {
        return ageGroupFlag_;
    }
    
    public String getImageURLDownload_()
    {
        return imageURLDownload_;
    }
    
    public String getImageURL_()
    {
        return imageURL_;
    }
    
    public String getJoinTime_()
    {
        return joinTime_;
    }
    
    public String getMbNickName_()
    {
        return mbNickName_;
    }
    
    public long getMbUID_()
    {
        return mbUID_;
    }
    
    public int getSiteID_()
    {
        return siteID_;
    }
    
    public int getState_()
    {
        return state_;
    }
    
    /**
     * Returns userNickname_, which is a separate field from mbNickName_ returned by
     * getMbNickName_; the getter spells Name with a capital N.
     */
    public String getUserNickName_()
    {
        return userNickname_;
    }
    
    /**
     * The getter name has no trailing underscore, unlike the other getters here.
     */
    public String getrCY()
    {
        return rCY_;
    }
}
