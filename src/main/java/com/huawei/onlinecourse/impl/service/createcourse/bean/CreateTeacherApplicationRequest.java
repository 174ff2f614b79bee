package com.huawei.onlinecourse.impl.service.createcourse.bean;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

/**
 * Request for client.ecocs.createTeacherApplication, sent as a form to server.des.
 */
public class CreateTeacherApplicationRequest extends BaseSecretRequest {

    public static final String APIMETHOD = "client.ecocs.createTeacherApplication";
    @JsonFieldMarker
    private int applyChannel;
    @JsonFieldMarker
    private int trialStatus;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userId;

    /**
     * userId is read from the current UserSession once, when the request is constructed.
     */
    public CreateTeacherApplicationRequest() {
        this.setMethod_(APIMETHOD);
        UserSession session = UserSession.getInstance();
        this.userId = session.getUserId();
        // applyChannel is set to 0 explicitly. trialStatus keeps its default of 0 until
        // setTrialStatus is called.
        this.applyChannel = 0;
        this.targetServer = "server.des";
        this.setReqContentType(RequestBean.ContentType.FORM);
    }

    /**
     * Getter method
     *
     * @return the applyChannel
     */
    public int getApplyChannel() {
        return applyChannel;
    }

    /**
     * Getter method
     *
     * @return the trialStatus
     */
    public int getTrialStatus() {
        return trialStatus;
    }

    /**
     * Getter method
     *
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Setter method
     *
     * @param applyChannel the applyChannel to set
     */
    public void setApplyChannel(int applyChannel) {
        this.applyChannel = applyChannel;
    }

    /**
     * Setter method
     *
     * @param trialStatus the trialStatus to set
     */
    public void setTrialStatus(int trialStatus) {
        // The value is sent as given and nothing here checks its range. isTeacherEnabled tests
        // trial status 1 and 2.
        this.trialStatus = trialStatus;
    }

    /**
     * Setter method
     *
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
