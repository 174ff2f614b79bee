/*
 * Queries the server for a user's teacher application status or for classes they can create, and
 * turns the answers into callbacks, dialogs or page launches. Each request goes through
 * ServerRequestSender with an anonymous CourseCommonServerCallBack. Its doNotifyResult accepts
 * only a response of the expected type with responseCode and rtnCode_ both 0; otherwise it logs
 * the failure and passes the response to CourseOrgPermissionDialogs.handleResponseError, and the
 * callback is never invoked. showNotCertificationDialog keeps the dialog it builds in a shared
 * static field so dismissDialog can close it later. checkApplicationStatus first lets
 * handleStatusResult open a create-class, unsettle or no-rights page, and opens the settle-in
 * result page only when none of those applies.
 */
package com.huawei.onlinecourse.impl.homework.utils;

import android.app.Activity;
import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StatusQuery;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.homework.bean.GroupInfoBean;
import com.huawei.onlinecourse.impl.homework.bean.request.GetAvailableClassListRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.GetAvailableClassListResponse;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.entrance.protocol.TeacherApplicationActivityProtocol;

import java.util.List;

public class TeacherApplicationUtils {
    /**
     * This holds only the most recently built dialog. A second showNotCertificationDialog call
     * replaces the reference, after which dismissDialog reaches only the newer dialog.
     */
    private static HwDialogFragment dialogFragment;

    /**
     * interface for application status callback
     */
    public interface ApplicationStatusCallback {
        /**
         * teacherAvailable carries the result of shouldSkipStatusCheck for a successful response.
         */
        void onResult(boolean teacherAvailable);
    }

    /**
     * callback for the create class check
     */
    public interface CreateClassCallback {
        void onResult(boolean result);
    }

    /**
     * Check teacher application status
     *
     * @param context Context.
     */
    public static void getApplicationStatus(Context context, ApplicationStatusCallback callback) {
        // On a failed or mismatched response the callback is not called at all, so a caller
        // waiting on it gets no signal for errors.
        GetApplicationStatusRequest request = new GetApplicationStatusRequest();
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean instanceof GetApplicationStatusResponse
                    && responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode_() == 0) {
                    GetApplicationStatusResponse response = (GetApplicationStatusResponse) responseBean;
                    // The boolean passed on is computed entirely from the parsed response by
                    // shouldSkipStatusCheck.
                    callback.onResult(shouldSkipStatusCheck(response));
                } else {
                    CourseLog.LOG.error("UserApplicationStatusUtils", "Get application status failed!");
                    CourseOrgPermissionDialogs.handleResponseError(context, responseBean);
                }
            }
        });
    }

    /** Check teacher application status, and then open the matching page. */
    static void showNotCertificationDialogFromActivity(Activity activity) {
        checkApplicationStatus(activity);
    }

    public static void showNotCertificationDialog(final Activity activity, final boolean certified) {
        // Show dialog with call back
        int layoutId = !certified
                ? CourseLayoutRes.course_not_class_certification_dialog
                : CourseLayoutRes.course_not_certification_dialog;
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setCancelable(true);
        builder.setCustomLayoutId(layoutId);
        builder.setConfirmText(activity.getString(CourseStringRes.course_homework_not_certification_confirmbutton_text));
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment alertDialogFragment) {
                super.onConfirmClicked(alertDialogFragment);
                // Confirming while certified re-queries the status through checkApplicationStatus
                // and routes from its answer. Otherwise the live entrance route is dispatched. In
                // both cases the dialog is then closed through the static field.
                if (certified) {
                    // 调用入驻逻辑
                    showNotCertificationDialogFromActivity(activity);
                } else {
                    JumpDispatcher.getInstance().dispatch(activity, "ui://Course/liveEntrance?");
                }
                dismissDialog();
            }
        });
        dialogFragment = builder.build();
        // The dialog is shown on the activity's framework FragmentManager with an empty tag.
        dialogFragment.show(activity.getFragmentManager(), "");
    }

    public static void dismissDialog() {
        // The null check covers calls made before any dialog has been built. A dismissed fragment
        // stays referenced until the next build replaces it.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Local methods
    ///////////////////////////////////////////////////////////////////////////////

    private static boolean shouldSkipStatusCheck(GetApplicationStatusResponse response) {
        // The result is true when the teacher is enabled, when the org teacher is available, or
        // when trialStatus is 1 and approveStatus is -1. So trialStatus 1 with approveStatus 0
        // gives false, as does any other combination.
        if (CourseOrgPermissionDialogs.isTeacherEnabled(response)) {
            return true;
        } else if (CourseOrgPermissionDialogs.isOrgTeacherAvailable(response)) {
            return true;
        } else if (response.getTrialStatus() == 1) {
            return response.getApproveStatus() == -1;
        } else {
            return false;
        }
    }

    private static void checkApplicationStatus(final Activity activity) {
        GetApplicationStatusRequest request = new GetApplicationStatusRequest();
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(activity) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean instanceof GetApplicationStatusResponse
                    && responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode_() == 0) {
                    GetApplicationStatusResponse response = (GetApplicationStatusResponse) responseBean;
                    int approveStatus = response.getApproveStatus();
                    int enableStatus = response.getEnableStatus();
                    // A true result means handleStatusResult has already opened a page, so the
                    // settle-in result page must not be opened as well.
                    if (handleStatusResult(response, approveStatus, enableStatus, activity)) {
                        return;
                    }

                    String viewType;
                    // approveStatus 0 maps to "failed". A value of 1 maps to "closed" when
                    // enableStatus is 0 and to "checking" otherwise. Any other value falls to
                    // "checking".
                    switch (approveStatus) {
                        case 0:
                            viewType = "failed";
                            break;
                        case 1:
                            viewType = enableStatus == 0 ? "closed" : "checking";
                            break;
                        default:
                            viewType = "checking";
                    }
                    showSettleInResult(activity, viewType);
                } else {
                    CourseLog.LOG.error("UserApplicationStatusUtils", "Get application status failed!");
                    CourseOrgPermissionDialogs.handleResponseError(activity, responseBean);
                }
            }
        });
    }

    private static void launchCreateClass(Context context, StatusQuery statusQuery) {
        // The status query, which wraps the server response, is handed to the "createclass" route
        // as its protocol.
        ActivityUtil.startActivity("createclass", context, statusQuery);
    }

    /**
     * Check if teacher can create class
     *
     * @param context Context.
     */
    public static void checkCanCreateClass(Context context, CreateClassCallback callback) {
        GetAvailableClassListRequest getAvailableClassListRequest = new GetAvailableClassListRequest();
        getAvailableClassListRequest.setStatus(3);
        ServerRequestSender.sendRequest(getAvailableClassListRequest, new CourseCommonServerCallBack(context) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean instanceof GetAvailableClassListResponse
                    && responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode_() == 0) {
                    List<GroupInfoBean> list = ((GetAvailableClassListResponse) responseBean).getList();
                    // A null or empty list reports false, and one or more classes reports true.
                    if (list == null || list.size() <= 0) {
                        callback.onResult(false);
                    } else {
                        callback.onResult(true);
                    }
                } else {
                    CourseLog.LOG.error("UserApplicationStatusUtils", "Get Teacher Create Class failed!");
                    CourseOrgPermissionDialogs.handleResponseError(context, responseBean);
                }
            }
        });
    }

    static void showSettleInResult(Context context, String viewType) {
        launchSettleInActivity(context, viewType);
    }

    private static void launchSettleInActivity(Context context, String viewType) {
        // The view type travels in the protocol request, and the settle-in result page chooses its
        // display from it.
        TeacherApplicationActivityProtocol protocol = new TeacherApplicationActivityProtocol();
        TeacherApplicationActivityProtocol.Request request = new TeacherApplicationActivityProtocol.Request();
        request.setViewType(viewType);
        protocol.setRequest(request);
        ActivityUtil.startActivity("settle_in_result.activity", context, protocol);
    }

    private static boolean handleStatusResult(GetApplicationStatusResponse response, int approveStatus, int enableStatus,
        Context context) {
        // The wrapped query is used only on the create-class path below.
        StatusQuery statusQuery = new StatusQuery();
        StatusQuery.StatusQueryResult statusQueryRequest = new StatusQuery.StatusQueryResult();
        statusQueryRequest.setResponse(response);
        statusQuery.setRequest(statusQueryRequest);
        // If the teacher is enabled or the org teacher is available, all checks are skipped and
        // the create-class page opens.
        if (!CourseOrgPermissionDialogs.isTeacherEnabled(response)
            && !CourseOrgPermissionDialogs.isOrgTeacherAvailable(response)) {
            // 若机构老师身份信息不为空且不有效，弹窗提示
            if (response == null || response.getOrgTeacherStatusInfo() == null
                || response.getOrgTeacherStatusInfo().getOrgTeacherAvailableStatus() == 1) {
                // The trial check must come before the plain approveStatus -1 check, so an
                // unsettled user whose trial ended sees "trial_expiration" rather than "group". An
                // enableStatus of 2 opens "group" with the flag set to true.
                if (approveStatus == -1 && response.getTrialStatus() == 1) {
                    // 未入驻并试用期到期
                    ActivityUtil.openUnsettleActivity(context, "trial_expiration", false);
                    return true;
                } else if (approveStatus == -1) {
                    ActivityUtil.openUnsettleActivity(context, "group", false);
                    return true;
                } else if (enableStatus == 2) {
                    ActivityUtil.openUnsettleActivity(context, "group", true);
                    return true;
                }
            } else {
                CourseOrgPermissionDialogs.showNoOrgRightsDialog(context);
                return true;
            }
            // Returning false tells checkApplicationStatus to fall through to its settle-in result
            // mapping.
            return false;
        }
        launchCreateClass(context, statusQuery);
        return true;
    }
}
