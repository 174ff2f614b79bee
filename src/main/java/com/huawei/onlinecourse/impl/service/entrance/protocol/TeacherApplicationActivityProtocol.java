/*
 * Carries the launch parameters for a teacher application screen. An outer object holds a Request
 * of step flags plus an int trial card value. Callers fill a Request through its setters and
 * attach it with setRequest. Nothing here checks or links the flags to each other.
 */
package com.huawei.onlinecourse.impl.service.entrance.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

public class TeacherApplicationActivityProtocol implements Protocol {
    /**
     * The four DEFAULT_ constants equal the initial values of the matching Request fields (true,
     * true, false, true). Request does not read them, so when changing a default, change both
     * places together.
     */
    public static final boolean DEFAULT_NEED_REAL_NAME = true;
    public static final boolean DEFAULT_NEED_SIGN_AGREEMENT = true;
    public static final boolean DEFAULT_AGAIN_SIGN_AGREEMENT = false;
    public static final boolean DEFAULT_NEED_UPLOAD_CERTIFICATES = true;
    /**
     * Null until setRequest is called; getRequest returns whatever was set, including null.
     */
    private Request request;
    /**
     * Starts at 0. Although its getter is named like a boolean check, isTrialcard returns this raw
     * int.
     */
    private int trialcard;

    public Request getRequest() {
        return request;
    }

    public int isTrialcard() {
        return trialcard;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void setTrialcard(int trialcard) {
        this.trialcard = trialcard;
    }

    /**
     * Request parameters deciding which application steps are needed:
     * real name verification, agreement signing and certificate upload.
     */
    public static class Request implements Protocol.RequestParams {
        /**
         * Taken together, the initial values describe the default flow: real name, agreement
         * signing and certificate upload are all required; there is no re-signing and no
         * re-application; the attached activity is kept open; and the request is not a trial.
         */
        private boolean againSignAgreement = false;
        private boolean isNeedRealName = true;
        private boolean isNeedSignAgreement = true;
        private boolean isNeedUploadCertificate = true;
        private boolean isAgainApplicationMode = false;
        private boolean isCloseAttachActivity = false;
        /**
         * Has no default and stays null unless setViewType is called.
         */
        private String viewType;
        private boolean isTrial = false;

        public boolean isNeedRealName() {
            return isNeedRealName;
        }

        public void setNeedRealName(boolean isNeedRealName) {
            this.isNeedRealName = isNeedRealName;
        }

        public boolean isAgainSignAgreement() {
            return againSignAgreement;
        }

        public void setAgainSignAgreement(boolean againSignAgreement) {
            this.againSignAgreement = againSignAgreement;
        }

        public boolean isNeedSignAgreement() {
            return isNeedSignAgreement;
        }

        public void setNeedSignAgreement(boolean isNeedSignAgreement) {
            this.isNeedSignAgreement = isNeedSignAgreement;
        }

        public boolean isAgainApplicationMode() {
            return isAgainApplicationMode;
        }

        public void setAgainApplicationMode(boolean isAgainApplicationMode) {
            this.isAgainApplicationMode = isAgainApplicationMode;
        }

        public boolean isNeedUploadCertificate() {
            return isNeedUploadCertificate;
        }

        public void setNeedUploadCertificate(boolean isNeedUploadCertificate) {
            this.isNeedUploadCertificate = isNeedUploadCertificate;
        }

        public boolean isCloseAttachActivity() {
            return isCloseAttachActivity;
        }

        public void setCloseAttachActivity(boolean isCloseAttachActivity) {
            this.isCloseAttachActivity = isCloseAttachActivity;
        }

        public String getViewType() {
            return viewType;
        }

        public void setViewType(String viewType) {
            this.viewType = viewType;
        }

        public boolean isTrial() {
            return isTrial;
        }

        public void setTrial(boolean trial) {
            isTrial = trial;
        }
    }
}
