package com.huawei.sns.server.group;

/**
 * Extends the approve request with the site ID and RCY of both the applicant and the changing
 * user, and inherits the method, module and response type. The Integer fields stay null until
 * their setters are called.
 */
public class ApproveSnsGrpApplyRequest extends ApproveGrpApplyRequest {
    private Integer applyUserSiteID_;

    private String applyUserRCY_;

    private String chgUserRCY_;

    private Integer chgUserSiteID_;

    public void setApplyUserRCY(String applyUserRCY_) {
        this.applyUserRCY_ = applyUserRCY_;
    }

    public void setApplyUserSiteID(Integer applyUserSiteID_) {
        this.applyUserSiteID_ = applyUserSiteID_;
    }

    public void setChangeUserRCY(String chgUserRCY) {
        chgUserRCY_ = chgUserRCY;
    }

    public void setChangeUserSiteID(Integer chgUserSiteID_) {
        this.chgUserSiteID_ = chgUserSiteID_;
    }
}
