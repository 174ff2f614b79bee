/*
 * Holds one group notification as a JsonBean with fourteen fields, each tagged @JsonFieldMarker,
 * and ten of them also tagged with the PRIVACY security level. Every getter returns its field as
 * stored and every setter overwrites it with no checks, so nulls and empty strings pass through
 * unchanged. The object keeps no other state and needs no call order beyond setting a field before
 * reading it.
 */
package com.huawei.onlinecourse.api.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class GroupNotify extends JsonBean {
    /**
     * Primitive, so an action that was never set reads as 0 rather than null.
     */
    @JsonFieldMarker
    private int action;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String chgUserID;
    @JsonFieldMarker
    private String desc;
    /**
     * A long primitive, so the group ID reads as 0 until setGrpID stores a value.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long grpID;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String grpImageURL;
    /**
     * Kept apart from grpImageURL; the two are set and read independently and nothing here keeps
     * them in step.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String grpImageURLDownload;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String grpName;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String initiatorAccount;
    /**
     * Like grpID, this long reads as 0 until setInitiatorUID is called.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long initiatorUID;
    /**
     * Held as a plain string; no parsing or format check happens here.
     */
    @JsonFieldMarker
    private String operTime;
    @JsonFieldMarker
    private String title;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userImageURL;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userImageURLDownload;
    /**
     * Public and without a getter or setter, unlike every other field, so callers read and write
     * it directly.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String userNickName;

    public int getAction() {
        return this.action;
    }

    public String getChgUserID() {
        return this.chgUserID;
    }

    public String getDesc() {
        return this.desc;
    }

    public long getGrpID() {
        return this.grpID;
    }

    public String getGrpImageURL() {
        return this.grpImageURL;
    }

    public String getGrpImageURLDownload() {
        return this.grpImageURLDownload;
    }

    public String getGrpName() {
        return this.grpName;
    }

    public String getInitiatorAccount() {
        return this.initiatorAccount;
    }

    public long getInitiatorUID() {
        return this.initiatorUID;
    }

    public String getOperTime() {
        return this.operTime;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUserImageURL() {
        return this.userImageURL;
    }

    public String getUserImageURLDownload() {
        return this.userImageURLDownload;
    }

    /**
     * Setters store the argument as given and never validate it.
     */
    public void setAction(int action) {
        this.action = action;
    }

    public void setChgUserID(String chgUserID) {
        this.chgUserID = chgUserID;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGrpID(long grpID) {
        this.grpID = grpID;
    }

    public void setGrpImageURL(String grpImageURL) {
        this.grpImageURL = grpImageURL;
    }

    public void setGrpImageURLDownload(String grpImageURLDownload) {
        this.grpImageURLDownload = grpImageURLDownload;
    }

    public void setGrpName(String grpName) {
        this.grpName = grpName;
    }

    public void setInitiatorAccount(String initiatorAccount) {
        this.initiatorAccount = initiatorAccount;
    }

    public void setInitiatorUID(long initiatorUID) {
        this.initiatorUID = initiatorUID;
    }

    public void setOperTime(String operTime) {
        this.operTime = operTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserImageURL(String userImageURL) {
        this.userImageURL = userImageURL;
    }

    public void setUserImageURLDownload(String userImageURLDownload) {
        this.userImageURLDownload = userImageURLDownload;
    }
}
