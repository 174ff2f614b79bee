/*
 * Handles the server reply to the sign-agreement request that TeacherSignAgreementActivity sends.
 * The activity and the two flags sit in package-private final fields so that SignResultListener,
 * created on success, can read them after the trial-status query and choose between finishing,
 * certificate management or submitting the application. Nothing is done before the result is
 * posted.
 */
package com.huawei.onlinecourse.impl.service.createcourse;

import android.content.Context;
import android.widget.Toast;

import com.huawei.appgallery.quicknotekit.TeacherProtocolUtil;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;

class SignAgreementCallback extends CourseCommonServerCallBack {
    /**
     * True when the user signs again; SignResultListener then only finishes the activity.
     */
    final boolean isAgainSign;

    /**
     * Read only when not re-signing and trial status is not 1: true leads to certificate
     * management, false submits the application.
     */
    final boolean needUploadCertificates;

    final TeacherSignAgreementActivity activity;

    SignAgreementCallback(TeacherSignAgreementActivity activity, Context context,
        boolean isAgainSign, boolean needUploadCertificates) {
        super(context);
        this.activity = activity;
        this.isAgainSign = isAgainSign;
        this.needUploadCertificates = needUploadCertificates;
    }

    @Override
    public void prePostResult(RequestBean request, ResponseBean response) {
    }

    @Override
    public void doNotifyResult(RequestBean request, ResponseBean response) {
        // Success needs both the response code and the return code to be 0; the user's trial
        // status is then handled by SignResultListener. On failure only a toast is shown and the
        // activity stays open.
        if (response.getResponseCode() == 0 && response.getRtnCode_() == 0) {
            TeacherProtocolUtil.queryTrialStatus(activity, new SignResultListener(this));
        } else {
            ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), StringRes2.course_connect_server_fail_prompt_toast,
                Toast.LENGTH_SHORT).show();
        }
    }
}
