/*
 * Holds conference data with the same string fields as ConfInfo, except that the subject is named
 * confTopic, plus a lock flag and a boxed media type. It has only unchecked getters and setters
 * and no copy method.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.modle;

/**
 * Model storing conference data
 *
 */
public class ConferenceModle {
    private String confAccessNum;

    /**
     * 主持人密码
     */
    private String confChairPwd;

    /**
     * 会议结束时间
     */
    private String confEndTime;

    private String confGuestUri;

    /**
     * 会议ID
     */
    private String confId;

    /**
     * 会议通用密码
     */
    private String confPwd;

    /**
     * 预约者名称
     */
    private String confScheduserName;

    /**
     * 会议开始时间
     */
    private String confStartTime;

    /**
     * 会议主题
     */
    private String confTopic;

    /**
     * Primitive, so it reads false until setLockstate is called.
     */
    private boolean lockstate;

    /**
     * 会议类型
     */
    private Integer mediaType;

    /**
     * 站点Id
     */
    private String siteId;

    /**
     * VMR会议ID
     */
    private String vmrConferenceId;

    /**
     * String getters return null for any field that was never set.
     */
    public String getConfAccessNum() {
        return confAccessNum;
    }

    public String getConfChairPwd() {
        return confChairPwd;
    }

    public String getConfEndTime() {
        return confEndTime;
    }

    public String getConfGuestUri() {
        return confGuestUri;
    }

    public String getConfId() {
        return confId;
    }

    public String getConfPwd() {
        return confPwd;
    }

    public String getConfScheduserName() {
        return confScheduserName;
    }

    public String getConfStartTime() {
        return confStartTime;
    }

    public String getConfTopic() {
        return confTopic;
    }

    /**
     * Returns null when no media type was set; assigning that to an int throws
     * NullPointerException on unboxing.
     */
    public Integer getMediaType() {
        return mediaType;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getVmrConferenceId() {
        return vmrConferenceId;
    }

    public boolean isLockstate() {
        return lockstate;
    }

    public void setConfAccessNum(String confAccessNum) {
        this.confAccessNum = confAccessNum;
    }

    public void setConfChairPwd(String confChairPwd) {
        this.confChairPwd = confChairPwd;
    }

    public void setConfEndTime(String confEndTime) {
        this.confEndTime = confEndTime;
    }

    public void setConfGuestUri(String confGuestUri) {
        this.confGuestUri = confGuestUri;
    }

    /**
     * Setters replace the stored value with no validation; null and empty strings are kept as
     * given.
     */
    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setConfPwd(String confPwd) {
        this.confPwd = confPwd;
    }

    public void setConfScheduserName(String confScheduserName) {
        this.confScheduserName = confScheduserName;
    }

    public void setConfStartTime(String confStartTime) {
        this.confStartTime = confStartTime;
    }

    public void setConfTopic(String confTopic) {
        this.confTopic = confTopic;
    }

    public void setLockstate(boolean lockstate) {
        this.lockstate = lockstate;
    }

    /**
     * Accepts null, which clears a previously set media type.
     */
    public void setMediaType(Integer mediaType) {
        this.mediaType = mediaType;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setVmrConferenceId(String vmrConferenceId) {
        this.vmrConferenceId = vmrConferenceId;
    }
}
