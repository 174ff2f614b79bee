package com.huawei.onlinecourse.impl.service.createcourse;

import com.huawei.appgallery.quicknotekit.TeacherProtocolUtil;

/**
 * 签署协议成功后的结果回调
 */
class SignResultListener implements TeacherProtocolUtil.StatusCallback {
    private final SignAgreementCallback callback;

    SignResultListener(SignAgreementCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int result) {
        // Trial status 1 (already on trial) or a re-sign only closes the activity. Otherwise the flow either continues to
        // certificate upload or submits the application.
        if (result == 1 || callback.isAgainSign) {
            callback.activity.finish();
        } else {
            if (callback.needUploadCertificates) {
                callback.activity.exitAgreement();
                callback.activity.finish();
            } else {
                callback.activity.submitApplication();
            }
        }
    }
}
