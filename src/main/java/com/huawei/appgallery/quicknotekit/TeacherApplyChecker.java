/*
 * Asks the server whether the current user may apply as a teacher and turns the answer into a
 * listener callback or a toast. check stores the context, source and account type, then sends an
 * IsTeacherApplicableRequest. The callback hands a successful typed response to handleResponse and
 * shows an error toast otherwise. Server failures and refusals are sent to analytics by
 * reportReason, which reads the source stored by check. setListener must be called before the
 * response is handled, or an applicable result is dropped.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.widget.Toast;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.entrance.bean.IsTeacherApplicableRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.IsTeacherApplicableResponse;

import java.util.LinkedHashMap;

public class TeacherApplyChecker
{
    private Context context;

    private ApplicableCallback listener;

    private int accountType;

    private int source;

    public void setListener(ApplicableCallback callback)
    {
        listener = callback;
    }

    /**
     * These fields are read again when the response is handled, so calling check again before then
     * replaces the source and account type used for the earlier request.
     */
    public void check(Context context, int source, int accountType)
    {
        this.context = context;
        this.source = source;
        this.accountType = accountType;
        IsTeacherApplicableRequest request = new IsTeacherApplicableRequest();
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this.context)
        {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean)
            {
                // Success needs all three conditions: the expected response type, response code 0
                // and return code 0. Any other response falls to the branches below.
                if (responseBean instanceof IsTeacherApplicableResponse && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0)
                {
                    IsTeacherApplicableResponse response = (IsTeacherApplicableResponse) responseBean;
                    handleResponse(response);
                }
                // return code for a course service that is not activated
                else if (responseBean.getRtnCode_() == 1076166409)
                {
                    // This branch only shows a toast, while the general failure branch below also
                    // reports to analytics and logs.
                    ToastHelper
                            .makeResToast( ApplicationWrapper.getInstance().getContext(), CourseStringRes.course_service_no_activated, Toast.LENGTH_SHORT)
                            .show();
                }
                else
                {
                    ToastHelper
                            .makeResToast( ApplicationWrapper.getInstance().getContext(), CourseStringRes.course_connect_server_fail_prompt_toast, Toast.LENGTH_SHORT)
                            .show();
                    // The raw return code becomes the reported reason, so a return code of 7 is
                    // reported as "7".
                    reportReason(String.valueOf(responseBean.getRtnCode_()));
                    CourseLog.LOG.error("LimitChildDialog", "error" + responseBean.getRtnCode_());
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean)
            {
            }
        });
    }

    private void handleResponse(IsTeacherApplicableResponse response)
    {
        // Only the applicable case reaches the listener, with three flags for the steps the user
        // still has to complete.
        if (response.isApplicable())
        {
            if (listener != null)
            {
                listener.onApplicable(response.isNeedRealName(), response.isNeedSignAgreement(), response.isNeedUploadCertificate());
            }
        }
        else
        {
            (accountType == 1
                    ? ToastHelper.makeResToast( ApplicationWrapper.getInstance().getContext(), CourseStringRes.minor_account_toast, Toast.LENGTH_SHORT)
                    : ToastHelper.makeToast( ApplicationWrapper.getInstance().getContext(), response.getReasonDescrption(),
                            Toast.LENGTH_SHORT))
                    .show();
            // A refused user sees a fixed resource message when the account type is 1, or the
            // server's reason text for any other type. Both cases report the numeric reason.
            reportReason(String.valueOf(response.getReason()));
        }
    }

    private void reportReason(String reason)
    {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The user id is passed through StringEncoder before it goes into the event parameters.
        map.put("userId", StringEncoder.encode(UserSession.getInstance().getUserId()));
        map.put("source", String.valueOf(source));
        map.put("reason", reason);
        AnalyticsUtils.reportEventWithParams("", map);
    }

    /**
     * handleResponse calls this with the flags of an applicable result.
     */
    public interface ApplicableCallback
    {
        void onApplicable(boolean needRealNameAuth, boolean isNeedAgreementSign, boolean isNeedUploadCertificate);
    }
}
