package com.huawei.appgallery.accountservice.bean;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.jsonkit.api.JsonBean;

/**
 * JSON-backed cache of login session fields. Time fields hold seconds counted from the moment
 * their setter ran, not absolute timestamps.
 */
public class AccountUserInfoSpCache extends JsonBean {

    /**
     * One day in seconds (86,400). It is added to the seconds-based value in
     * setSessionValidityTime, so it must stay in seconds.
     */
    private static final long ONE_DAY_TIME = 24 * 60 * 60L;

    private long dueTime_;
    // 会话的过期时间
    private long expiredTime_;
    // 站点id
    private int siteId_;
    private String tabInfo_;
    private String blockListInfo_;
    private String allowListInfo_;
    private String orgInfo_;
    private WeLinkUser weLinkUser_;
    private String sessionId_;
    private long validity_;
    private long sessionValidityTime_;
    private int serviceType_;

    public String getAllowListInfo() {
        return allowListInfo_;
    }

    public String getBlockListInfo() {
        return blockListInfo_;
    }

    public long getDueTime() {
        return dueTime_;
    }

    public String getSessionId() {
        return sessionId_;
    }

    public String getTabInfo() {
        return tabInfo_;
    }

    public WeLinkUser getWeLinkUser() {
        return weLinkUser_;
    }

    public void setWeLinkUser(WeLinkUser weLinkUser_) {
        this.weLinkUser_ = weLinkUser_;
    }

    public void setAllowListInfo(String allowListInfo_) {
        this.allowListInfo_ = allowListInfo_;
    }

    public void setBlockListInfo(String blockListInfo_) {
        this.blockListInfo_ = blockListInfo_;
    }

    /**
     * Takes an absolute millisecond timestamp and stores the whole seconds left from now. Example:
     * a timestamp 90,500 ms ahead stores 90. A past timestamp gives a negative value.
     */
    public void setDueTime(long dueTimeMills) {
        this.dueTime_ = (dueTimeMills - System.currentTimeMillis()) / 1000;
    }

    public void setOrgInfo(String orgInfo_) {
        this.orgInfo_ = orgInfo_;
    }

    /**
     * Stores the seconds left from now plus one day. Example: a timestamp 60,000 ms ahead stores
     * 60 + 86,400 = 86,460.
     */
    public void setSessionValidityTime(long sessionValidityTime_) {
        this.sessionValidityTime_ = (sessionValidityTime_ - System.currentTimeMillis()) / 1000 + ONE_DAY_TIME;
    }

    public void setSessionId(String sessionId_) {
        this.sessionId_ = sessionId_;
    }

    public void setValidity(long validity_) {
        this.validity_ = validity_;
    }

    public void setTabInfo(String tabInfo_) {
        this.tabInfo_ = tabInfo_;
    }

    /**
     * 获取session过期时间
     *
     * @return long
     */
    public long getExpiredTime() {
        return expiredTime_;
    }

    /**
     * 获取组织化信息
     *
     * @return String
     */
    public String getOrgInfo() {
        return orgInfo_;
    }

    public int getServiceType() {
        return serviceType_;
    }

    public int getSiteId() {
        return siteId_;
    }

    /**
     * 获取有效期
     *
     * @return long
     */
    public long getValidity() {
        return validity_;
    }

    public void setExpiredTime(long expiredTime_) {
        this.expiredTime_ = expiredTime_;
    }

    public void setServiceType(int serviceType_) {
        this.serviceType_ = serviceType_;
    }

    public void setSiteId(int siteId_) {
        this.siteId_ = siteId_;
    }

}
