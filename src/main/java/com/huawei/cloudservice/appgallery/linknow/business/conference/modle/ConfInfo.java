/*
 * Holds one conference's details as strings: ids, passwords, access number, guest URI, start and
 * end times, subject, scheduler name and site id. Getters and setters store and return values
 * unchecked, so a field that was never set reads as null. newInstance builds a field-by-field
 * copy.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.modle;

public class ConfInfo {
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
    private String confSubject;

    /**
     * 站点Id
     */
    private String siteId;

    /**
     * VMR会议ID
     */
    private String vmrConferenceId;

    /**
     * Copies all eleven fields into a new object; since they are immutable Strings, later setter
     * calls on either object leave the other unchanged. A field added to the class needs its own
     * line here, or copies will hold null for it. A null argument throws NullPointerException.
     */
    public static ConfInfo newInstance(ConfInfo cInfo) {
        ConfInfo info = new ConfInfo();
        info.confSubject = cInfo.confSubject;
        info.confId = cInfo.confId;
        info.vmrConferenceId = cInfo.vmrConferenceId;
        info.confPwd = cInfo.confPwd;
        info.confAccessNum = cInfo.confAccessNum;
        info.confChairPwd = cInfo.confChairPwd;
        info.confGuestUri = cInfo.confGuestUri;
        info.confStartTime = cInfo.confStartTime;
        info.confEndTime = cInfo.confEndTime;
        info.confScheduserName = cInfo.confScheduserName;
        info.siteId = cInfo.siteId;
        return info;
    }

    /**
     * Getters return the stored reference directly; unset fields yield null.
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

    public String getConfSubject() {
        return confSubject;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getVmrConferenceId() {
        return vmrConferenceId;
    }

    /**
     * Setters keep null and empty strings as given, and nothing here checks formats such as those
     * of the time fields.
     */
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

    public void setConfSubject(String confSubject) {
        this.confSubject = confSubject;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setVmrConferenceId(String vmrConferenceId) {
        this.vmrConferenceId = vmrConferenceId;
    }
}
