/*
 * Sends course series requests (create, delete, list, reorder, rename) through ServerRequestSender
 * and turns each reply into a ResultCallback call plus toasts. Each request method wraps the
 * caller's callback in an anonymous CourseCommonServerCallBack whose doNotifyResult counts a reply
 * as successful only when it has the expected response class, responseCode 0 and rtnCode 0.
 * Failures are sorted by rtnCode into a permissions toast, onError, or an error toast from
 * showErrorToast followed by onFailure. All request methods but orderSeriesList check the network
 * first and send nothing when it is down.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import android.widget.Toast;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.edu.courselist.api.LogicClassDetailResponse;
import com.huawei.onlinecourse.impl.edu.server.request.CreateSeriesV2Request;
import com.huawei.onlinecourse.impl.edu.server.request.DeleteSeriesV2Request;
import com.huawei.onlinecourse.impl.edu.server.request.LogicClassDetailRequest;
import com.huawei.onlinecourse.impl.edu.server.request.OrderSeriesListRequest;
import com.huawei.onlinecourse.impl.edu.server.request.UpdateSeriesV2Request;
import com.huawei.onlinecourse.impl.edu.server.response.CreateSeriesV2Response;
import com.huawei.onlinecourse.impl.edu.server.response.DeleteSeriesV2Response;
import com.huawei.onlinecourse.impl.edu.server.response.OrderSeriesListResponse;
import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;
import com.huawei.onlinecourse.impl.edu.server.response.UpdateSeriesV2Response;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;

import java.util.List;

public class ToolbarHelper {
    /**
     * Read by the anonymous callbacks through getTag.
     */
    private static final String TAG = "fm2";

    /**
     * onSuccess gets the typed response; onError carries the raw rtnCode for codes the caller must
     * handle itself; onFailure comes with a failure for which a toast is shown here. Which codes
     * reach which method differs per request method.
     */
    public interface ResultCallback<T> {
        void onError(int rtnCode);

        void onFailure();

        void onSuccess(T result);
    }

    public interface ActionCallback {
        void onComplete();
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Package-level entry to the private rtnCode-to-toast mapping so the anonymous callbacks can
     * use it.
     */
    static void notifyError(int rtnCode) {
        showErrorToast(rtnCode);
    }

    /**
     * When hasNoNetwork is true it shows its own toast, nothing is sent and the callback is never
     * invoked, so a caller waiting on it gets no reply at all.
     */
    public static void createSeries(CreateSeriesV2Request request, Context context,
            final ResultCallback<CreateSeriesV2Response> callback) {
        CourseLog.LOG.info(TAG, "request create subject");
        if (hasNoNetwork()) {
            CourseLog.LOG.error(TAG, "no network");
        } else {
            ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
                @Override
                public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                    if (!(responseBean instanceof CreateSeriesV2Response)
                            || responseBean.getResponseCode() != 0
                            || responseBean.getRtnCode_() != 0) {
                        // Example: rtnCode 1076101124 shows only the no-org-rights toast and calls
                        // no callback; 1076106040 goes to onError with no toast; any other failing
                        // code, such as 1076105728, shows its mapped toast and then calls
                        // onFailure.
                        if (responseBean.getRtnCode_() == 1076101124) {
                            ToastHelper.showToast(ApplicationWrapper.getInstance().getContext().getString(
                                    CourseStringRes.course_no_org_rights_dialog_tip));
                        } else {
                            CourseLog.LOG.error(ToolbarHelper.getTag(), "request create subject fault");
                            if (responseBean.getRtnCode_() == 1076106040) {
                                callback.onError(responseBean.getRtnCode_());
                                return;
                            }
                            ToolbarHelper.notifyError(responseBean.getRtnCode_());
                            callback.onFailure();
                        }
                    } else {
                        CourseLog.LOG.info(ToolbarHelper.getTag(), "request create subject succeed");
                        callback.onSuccess((CreateSeriesV2Response) responseBean);
                    }
                }

                // Left empty here and in every other request method; all handling is in
                // doNotifyResult.
                @Override
                public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                }
            });
        }
    }

    /**
     * Same network gate as createSeries: offline means no request and no callback.
     */
    public static void deleteSeries(DeleteSeriesV2Request request, Context context,
            final ResultCallback<DeleteSeriesV2Response> callback) {
        CourseLog.LOG.info(TAG, "request delete subject");
        if (hasNoNetwork()) {
            CourseLog.LOG.info(TAG, "no network");
        } else {
            ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
                @Override
                public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                    // Has no onError path: apart from the rights code, which only toasts, every
                    // failure shows the mapped toast and then calls onFailure.
                    if (!(responseBean instanceof DeleteSeriesV2Response)
                            || responseBean.getResponseCode() != 0
                            || responseBean.getRtnCode_() != 0) {
                        if (responseBean.getRtnCode_() == 1076101124) {
                            ToastHelper.showToast(ApplicationWrapper.getInstance().getContext().getString(
                                    CourseStringRes.course_no_org_rights_dialog_tip));
                            return;
                        }
                        CourseLog.LOG.error(ToolbarHelper.getTag(), "request delete subject fault");
                        ToolbarHelper.notifyError(responseBean.getRtnCode_());
                        callback.onFailure();
                        return;
                    }
                    CourseLog.LOG.info(ToolbarHelper.getTag(), "request delete subject succeed");
                    callback.onSuccess((DeleteSeriesV2Response) responseBean);
                }

                @Override
                public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                }
            });
        }
    }

    /**
     * Same network gate as createSeries: offline means no request and no callback.
     */
    public static void querySubjectList(LogicClassDetailRequest request, Context context,
            final ResultCallback<LogicClassDetailResponse> callback) {
        CourseLog.LOG.info(TAG, "request subject list");
        if (hasNoNetwork()) {
            CourseLog.LOG.error(TAG, "no network");
        } else {
            ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
                @Override
                public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                    // Any failure, whatever its rtnCode, calls onFailure and then shows the
                    // generic connect-fail toast; the rtnCode mapping of showErrorToast is not
                    // used here.
                    if (!(responseBean instanceof LogicClassDetailResponse)
                            || responseBean.getResponseCode() != 0
                            || responseBean.getRtnCode_() != 0) {
                        CourseLog.LOG.error(ToolbarHelper.getTag(), "request subject list fault");
                        callback.onFailure();
                        ToolbarHelper.showConnectFailToast();
                        return;
                    }
                    CourseLog.LOG.info(ToolbarHelper.getTag(), "request subject list succeed");
                    callback.onSuccess((LogicClassDetailResponse) responseBean);
                }

                @Override
                public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                }
            });
        }
    }

    /**
     * Sends without the hasNoNetwork check used by the other request methods, so no offline toast
     * is shown and the request is always handed to ServerRequestSender.
     */
    public static void orderSeriesList(OrderSeriesListRequest request, Context context,
            final ResultCallback<OrderSeriesListResponse> callback) {
        CourseLog.LOG.info(TAG, "request order subject");
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean instanceof OrderSeriesListResponse
                        && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0) {
                    CourseLog.LOG.info(ToolbarHelper.getTag(), "request order succeed");
                    callback.onSuccess((OrderSeriesListResponse) responseBean);
                } else if (responseBean.getRtnCode_() == 1076101124) {
                    ToastHelper.showToast(ApplicationWrapper.getInstance().getContext().getString(
                            CourseStringRes.course_no_org_rights_dialog_tip));
                } else {
                    CourseLog.LOG.info(ToolbarHelper.getTag(), "request order fault");
                    callback.onError(responseBean.getRtnCode_());
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * Same network gate as createSeries: offline means no request and no callback.
     */
    public static void renameSeries(UpdateSeriesV2Request request, Context context,
            final ResultCallback<UpdateSeriesV2Response> callback) {
        CourseLog.LOG.info(TAG, "request rename subject");
        if (hasNoNetwork()) {
            CourseLog.LOG.error(TAG, "no network");
        } else {
            ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
                @Override
                public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                    // Same sorting as createSeries: the rights code toasts and stops, 1076106040
                    // goes to onError without a toast, and everything else toasts via
                    // showErrorToast and then calls onFailure.
                    if (!(responseBean instanceof UpdateSeriesV2Response)
                            || responseBean.getResponseCode() != 0
                            || responseBean.getRtnCode_() != 0) {
                        if (responseBean.getRtnCode_() == 1076101124) {
                            ToastHelper.showToast(ApplicationWrapper.getInstance().getContext().getString(
                                    CourseStringRes.course_no_org_rights_dialog_tip));
                            return;
                        }
                        CourseLog.LOG.error(ToolbarHelper.getTag(), "request rename subject fault");
                        if (responseBean.getRtnCode_() == 1076106040) {
                            callback.onError(responseBean.getRtnCode_());
                            return;
                        }
                        ToolbarHelper.notifyError(responseBean.getRtnCode_());
                        callback.onFailure();
                        return;
                    }
                    CourseLog.LOG.info(ToolbarHelper.getTag(), "request rename subject succeed");
                    callback.onSuccess((UpdateSeriesV2Response) responseBean);
                }

                @Override
                public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                }
            });
        }
    }

    /**
     * The limit is 10 subjects: a list of 9 returns false, a list of 10 or more shows the limit
     * toast and returns true, and a null list counts as under the limit.
     */
    public static boolean checkSubjectLimit(List<SeriesDetailInfoV2> subjectList) {
        if (subjectList == null || subjectList.size() < 10) {
            return false;
        }
        ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_create_subject_tips,
                        new Object[] {Integer.valueOf(10)}), Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Maps known rtnCodes to a string resource and shows it; codes that share a case get the same
     * text. Example: 1076166432 shows the current-course-not-exist text, while an unlisted code
     * such as 0 falls to showConnectFailToast and returns before the shared toast call.
     */
    private static void showErrorToast(int rtnCode) {
        Context context;
        String toastText;
        switch (rtnCode) {
            case 1076101124:
            case 1076166405:
                context = ApplicationWrapper.getInstance().getContext();
                toastText = ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_user_do_not_have_rights);
                break;
            case 1076105728:
                context = ApplicationWrapper.getInstance().getContext();
                toastText = ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_create_course_invalid_name);
                break;
            case 1076105730:
                context = ApplicationWrapper.getInstance().getContext();
                toastText = ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_delete_subject_failed_during_living);
                break;
            case 1076105985:
            case 1076166432:
                context = ApplicationWrapper.getInstance().getContext();
                toastText = ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_current_course_not_exist);
                break;
            case 1076105991:
                context = ApplicationWrapper.getInstance().getContext();
                toastText = ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_create_subject_do_not_exist);
                break;
            case 1076106032:
                context = ApplicationWrapper.getInstance().getContext();
                // Formats the limit as 10, the same value checkSubjectLimit tests.
                toastText = ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_create_subject_tips,
                        new Object[]{Integer.valueOf(10)});
                break;
            case 1076106033:
                context = ApplicationWrapper.getInstance().getContext();
                toastText = ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_create_course_type_wrong);
                break;
            case 1076106034:
                context = ApplicationWrapper.getInstance().getContext();
                toastText = ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_create_subject_not_belong_course);
                break;
            case 1076106039:
                context = ApplicationWrapper.getInstance().getContext();
                toastText = ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_create_subject_course_ended);
                break;
            default:
                showConnectFailToast();
                return;
        }
        // One toast call serves every matched case, using the context and text set in that case.
        ToastHelper.makeToast(context, toastText, Toast.LENGTH_SHORT).show();
    }

    /**
     * Has a side effect: when offline it shows the no-network toast before returning true, so
     * callers do not show their own.
     */
    public static boolean hasNoNetwork() {
        if (NetworkStateHelper.hasNetwork(ApplicationWrapper.getInstance().getContext())) {
            return false;
        }
        ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                CourseStringRes.no_available_network_prompt_toast, Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Duration 0 is the value of Toast.LENGTH_SHORT.
     */
    public static void showConnectFailToast() {
        ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_connect_server_fail_prompt_toast),
                0).show();
    }
}
