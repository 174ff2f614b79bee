/*
 * Drives the steps of applying to become a teacher. These are server checks of real-name and
 * signing status, sending the application, jumping to the real-name flow, opening the agreement
 * and result pages, and reporting an analytics event. Each server call is paired with a static
 * callback subclass. That callback ignores the response if its context is no longer available, and
 * otherwise turns it into onResult or onError on the caller's OnAsyncResultCallback.
 * TeacherApplicationRequestDelegate reads a single static request shared by all instances and
 * falls back to fixed defaults until initTeacherApplicationRequest supplies one.
 */
package com.huawei.onlinecourse.impl.service.createcourse.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.HmsAvailability;
import com.huawei.appgallery.quicknotekit.ParentPasswordUtils;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringEncoder;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.TeacherApplicationCardStore;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.hwidauth.api.e;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.TeacherSignAgreementActivity;
import com.huawei.onlinecourse.impl.service.createcourse.bean.CreateTeacherApplicationRequest;
import com.huawei.onlinecourse.impl.service.createcourse.bean.GetRealnameStatusRequest;
import com.huawei.onlinecourse.impl.service.createcourse.bean.GetRealnameStatusResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.bean.GetSignStatusRequest;
import com.huawei.onlinecourse.impl.service.createcourse.bean.GetSignStatusResponseBean;
import com.huawei.onlinecourse.impl.service.entrance.protocol.TeacherApplicationActivityProtocol;
import com.huawei.onlinecourse.impl.service.entrance.protocol.TeacherSignAgreementActivityProtocol;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class TeacherApplicationPresenter {
    /**
     * Values sent as the application's trial status. createTeacherApplication picks one from its
     * isTrial argument.
     */
    public static final int PERSONAL_TEACHER_APPLY = 0;
    public static final int TRIAL_TEACHER_APPLY = 1;

    /**
     * Request code used by gotoAccountRealName when it starts the real-name page for a result, so
     * the activity's result handler can recognise the reply.
     */
    public static final int REQ_CODE_REAL_NAME = 0x33;

    private static final String TAG = "TeacherApplicationPresenter";

    /**
     * The answer is delivered asynchronously through RealNameStatusCallBack.
     */
    public void checkRealNameStatus(Context context, OnAsyncResultCallback cb) {
        GetRealnameStatusRequest req = new GetRealnameStatusRequest();
        ServerRequestSender.sendRequest(req, new RealNameStatusCallBack(context, cb));
    }

    /**
     * The request carries a fixed JSON value naming an agreement type and branch, and the answer
     * goes through SignStatusCallBack.
     */
    public void checkSignStatus(Context context, OnAsyncResultCallback cb) {
        GetSignStatusRequest req = new GetSignStatusRequest();
        req.setAgreementWithBranches("{\"agrType\":312,\"branchId\":2}");
        ServerRequestSender.sendRequest(req, new SignStatusCallBack(context, cb));
    }

    public void createTeacherApplication(Context context, boolean isTrial,
                                         final OnAsyncResultCallback cb) {
        // The callback later receives the server return code as data, not a response bean.
        CreateTeacherApplicationRequest req = new CreateTeacherApplicationRequest();
        req.setTrialStatus(isTrial ? TRIAL_TEACHER_APPLY : PERSONAL_TEACHER_APPLY);
        ServerRequestSender.sendRequest(req, new TeacherApplicationCallBack(context, cb));
    }

    /**
     * Takes the HMS path when it is enabled and otherwise uses openRealNameInfoByH5. Both paths
     * expect an Activity, because the HMS path starts a page for a result.
     */
    public void gotoAccountRealName(final Activity activity) {
        JSONObject object = new JSONObject();
        try {
            if (HmsAvailability.isHmsEnabled()) {
                object.put("EID", 0);
                object.put("MANUAL", 0);
                object.put("INPUT", 0);
                Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("hwid://com.huawei.hwid/realNameInfo"));
                // The intent is restricted to the HMS package, so only that package handles the
                // view URI.
                intent.setPackage(HMSPackageManager.getInstance(activity).getHMSPackageName());
                AppLogs.LOG.info(TAG, "xxActivity jump to account realname");
                try {
                    // The page is started only while the activity is still usable. A launch
                    // failure is logged and otherwise ignored.
                    if (ActivityUtil.isContextAvailable(activity)) {
                        activity.startActivityForResult(intent, REQ_CODE_REAL_NAME);
                    }
                } catch (Exception e) {
                    AppLogs.LOG.info(TAG, "Jump to account realname fail.");
                }
            } else {
                openRealNameInfoByH5(activity);
            }
        } catch (Exception e) {
            // Catches failures while building the JSON or the intent. Nothing is shown to the
            // user.
            AppLogs.LOG.error(TAG, "xxActivity jump to account realname failed");
        }
    }

    /**
     * Always opens the result page in the checking view, whatever the application's real state is.
     */
    public void gotoApplicationResultPage(Context context) {
        TeacherApplicationActivityProtocol protocol = new TeacherApplicationActivityProtocol();
        TeacherApplicationActivityProtocol.Request request = new TeacherApplicationActivityProtocol.Request();
        request.setViewType("checking");
        protocol.setRequest(request);
        ActivityUtil.startActivity("settle_in_result.activity", context, protocol);
    }

    public void gotoSignAgreementPage(Context context, GetSignStatusResponseBean param) {
        TeacherSignAgreementActivityProtocol protocol = new TeacherSignAgreementActivityProtocol();
        TeacherSignAgreementActivityProtocol.Request request = new TeacherSignAgreementActivityProtocol.Request();
        request.setAgreementData(param);
        protocol.setRequest(request);
        ActivityUtil.startActivity("sign_agreement.activity", context, protocol);
    }

    public void openRealNameInfoByH5(final Activity activity) {
        String sessionToken = ParentPasswordUtils.getSessionToken();
        // Passes the current access token and session token along, and handles the outcome in the
        // lambda below.
        e.c(activity, UserSession.getInstance().getAccessToken(),
                sessionToken, "7", ret -> {
                // On a positive outcome, a host that is a TeacherSignAgreementActivity re-runs its
                // real-name check with true. Any other host only logs.
                if (ret.b()) {
                    if (activity instanceof TeacherSignAgreementActivity) {
                        AppLogs.LOG.info(TAG, "sign OAuth success and check realname");
                        ((TeacherSignAgreementActivity) activity).checkRealName(true);
                    }

                    AppLogs.LOG.info(TAG, "sign OAuth is success");
                } else {
                    AppLogs.LOG.error(TAG, "sign OAuth is fail");
                }
        });
    }

    public void reportCertificationApplication(int result, int reason) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The user id is passed through StringEncoder.encode before it is added to the event.
        map.put("userId", StringEncoder.encode(UserSession
            .getInstance().getUserId()));

        String mode = TeacherApplicationCardStore.getInstance().getString(
                "TEACHER_APPLICATION_CARD_APPEAR", "no sign");
        // Any stored value other than the no-more-appear marker counts as source 1, including the
        // default used when nothing is stored. Only the marker gives source 2.
        boolean isFromLogin = !mode.equals("NO_MORE_APPEAR_VALUE");
        map.put("source", isFromLogin
            ? String.valueOf(1)
            : String.valueOf(2));

        map.put("result", String.valueOf(result));
        // The reason parameter is sent only when result is 2. For other results the event carries
        // userId, source and result only.
        if (result == 2) {
            map.put("reason", String.valueOf(reason));
        }
        AnalyticsUtils.reportEventWithParams("11020501", map);
    }

    /**
     * Reports whether any agreement is still waiting to be signed.
     */
    static class SignStatusCallBack extends CourseCommonServerCallBack {

        private OnAsyncResultCallback callback;

        public SignStatusCallBack(Context context, OnAsyncResultCallback cb) {
            super(context);
            callback = cb;
        }

        @Override
        public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            // If the owning context is gone, the callback is never invoked, so callers get neither
            // a result nor an error.
            if (!ActivityUtil.isContextAvailable(weakContext.get())) {
                return;
            }
            if (responseBean instanceof GetSignStatusResponseBean
                && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                GetSignStatusResponseBean bean = (GetSignStatusResponseBean) responseBean;
                // An empty or missing list of agreements means success with no data. Otherwise the
                // bean is handed on, for example to gotoSignAgreementPage.
                if (ListUtils.isListEmpty(bean.getAreementToSign())) {
                    callback.onResult(true, null);
                } else {
                    callback.onResult(false, bean);
                }
            } else {
                // A failed or wrong-typed response becomes onError(0).
                callback.onError(0);
            }
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

        }
    }

    static class RealNameStatusCallBack extends CourseCommonServerCallBack {

        private OnAsyncResultCallback callback;

        public RealNameStatusCallBack(Context context, OnAsyncResultCallback cb) {
            super(context);
            callback = cb;
        }

        @Override
        public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            if (!ActivityUtil.isContextAvailable(weakContext.get())) {
                return;
            }
            if (responseBean instanceof GetRealnameStatusResponseBean
                && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                GetRealnameStatusResponseBean bean = (GetRealnameStatusResponseBean) responseBean;
                // Status 1 gives success and status 0 gives false with the bean. Any other status,
                // such as 2, falls through to the same connection-failure error as a failed
                // response. That error is passed as a string resource id rather than as a code.
                if (1 == bean.getStatus()) {
                    callback.onResult(true, null);
                    return;
                } else if (0 == bean.getStatus()) {
                    callback.onResult(false, bean);
                    return;
                }
            }
            callback.onError(StringRes2.course_connect_server_fail_prompt_toast);
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

        }
    }

    static class TeacherApplicationCallBack extends CourseCommonServerCallBack {

        private OnAsyncResultCallback callback;

        public TeacherApplicationCallBack(Context context, OnAsyncResultCallback cb) {
            super(context);
            callback = cb;
        }

        @Override
        public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            if (!ActivityUtil.isContextAvailable(weakContext.get())) {
                return;
            }
            // Only the response code decides between a result and an error, and the response type
            // is not checked. The return code is passed as data, so return code 5 arrives as
            // onResult(false, 5).
            if (responseBean.getResponseCode() == 0) {
                callback.onResult(responseBean.getRtnCode_() == 0, responseBean.getRtnCode_());
            } else {
                callback.onError(0);
            }
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

        }
    }

    /**
     * The presenter's callbacks use this interface raw, so data may be a response bean, null or an
     * Integer return code, depending on the call.
     */
    public interface OnAsyncResultCallback<T> {
        void onResult(boolean isSuccess, T data);

        void onError(int errorCode);
    }

    public static class TeacherApplicationRequestDelegate {
        /**
         * Static, so one request is shared by every delegate and each init call replaces it for
         * all of them.
         */
        private static TeacherApplicationActivityProtocol.Request request;

        public static void initTeacherApplicationRequest(
            TeacherApplicationActivityProtocol.Request req) {
            request = req;
        }

        /**
         * With no request set, re-signing and trial default to false.
         */
        public boolean isAgainSignAgreement() {
            return request != null ? request.isAgainSignAgreement() : false;
        }

        public boolean isTrial() {
            return request != null ? request.isTrial() : false;
        }

        /**
         * With no request set, the signing, real-name and certificate steps are all treated as
         * required.
         */
        public boolean isNeedSignAgreement() {
            return request != null ? request.isNeedSignAgreement() : true;
        }

        public boolean isNeedRealName() {
            return request != null ? request.isNeedRealName() : true;
        }

        public boolean isNeedUploadCertificates() {
            return request != null ? request.isNeedUploadCertificate() : true;
        }

        public String viewType() {
            // Falls back to the class view when no request has been set.
            return request != null ? request.getViewType() : "class";
        }

        public boolean isCloseAttachActivity() {
            // Defaults to keeping the attached activity open when no request has been set.
            return request != null ? request.isCloseAttachActivity() : false;
        }
    }
}
