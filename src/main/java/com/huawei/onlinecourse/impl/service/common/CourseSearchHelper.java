/*
 * Turns a class or course search key into a server lookup and acts on the result. searchClass and
 * gotoSeriesDetail each send a request through ServerRequestSender and handle the reply in the
 * callback's doNotifyResult. On success they open the class-manage or series-detail screen. Some
 * return codes open a one-button dialog through showExitDialog, and every other case shows a
 * toast. The caller's ActionCallback runs only when that dialog's button is pressed. After
 * handling, both lookups report the key and the return code to OnlineCourseOperationReport, unless
 * an exception ends the callback first.
 */
package com.huawei.onlinecourse.impl.service.common;

import android.app.Activity;
import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.ParticipantInfo;
import com.huawei.appgallery.quicknotekit.ClassManageProtocol;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.service.client.SearchClassRequest;
import com.huawei.onlinecourse.impl.service.client.SearchClassResponse;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetSeriesByDisplayIdRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetSeriesByDisplayIdResponse;
import com.huawei.onlinecourse.impl.service.search.CourseOrClassSearchActivity;
import com.huawei.onlinecourse.impl.service.series.protocol.CourseSeriesDetailActivityProtocol;

/**
 * 搜索课程或搜索班级时根据后台请求结果处理跳转逻辑
 *
 */
public class CourseSearchHelper {

    /**
     * Every log call uses this tag, and showExitDialog also uses it as the dialog fragment tag. It
     * takes the search activity's simple name, not this class's.
     */
    private static final String TAG = CourseOrClassSearchActivity.class.getSimpleName();

    /**
     * 通过班级口令搜索班级
     *
     * @param searchKey  班级口令
     * @param context    上下文信息
     * @param mCallback  执行callback回调
     */
    public static void searchClass(final String searchKey, final Context context,
        final ActionCallback<Object> mCallback) {
        SearchClassRequest request = new SearchClassRequest();
        // searchKey is passed unchanged as the request's display id.
        request.setDisplayId(searchKey);

        ServerRequestSender.sendRequest(request,
            new CourseCommonServerCallBack(context) {
                // Nothing is done before the result is posted; all handling happens in
                // doNotifyResult.
                @Override
                public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                }

                @Override
                public void doNotifyResult(RequestBean requestBean, ResponseBean originalResponseBean) {
                    // All handling runs inside one try, so any exception is logged and ends the
                    // handling with no toast and no report. Examples are a null response reaching
                    // the log line, or a context that is not an Activity reaching showExitDialog.
                    try {
                        CourseLog.LOG.info(TAG, "searchClass\uff1a ResponseCode = " + originalResponseBean.getResponseCode() + "RtnCode_ = " + originalResponseBean.getRtnCode_());
                        ToastHelper toast;
                        // The success path needs both the expected response type and response code
                        // 0. Anything else, including a response of another type, falls through to
                        // the generic toast at the bottom.
                        if ((originalResponseBean instanceof SearchClassResponse)
                            && (originalResponseBean.getResponseCode() == 0)) {
                            // Return code 0 opens class management for the found class. Two codes
                            // show the not-exist dialog, one shows the course_get_applevel_fail
                            // toast, and all others show the generic toast.
                            if (originalResponseBean.getRtnCode_() == 0) {
                                gotoClassManage((SearchClassResponse) originalResponseBean, context);
                            } else if (originalResponseBean.getRtnCode_() == 1076106240
                                || originalResponseBean.getRtnCode_() == 1076101376) {
                                // 班级不存在
                                showExitDialog(context, context.getString(CourseStringRes.course_not_exist_class),
                                    context.getString(CourseStringRes.course_can_not_search_class),
                                    mCallback);
                            } else if (originalResponseBean.getRtnCode_() == 941625344) {
                                toast = ToastHelper.makeToast(context,
                                    context.getString(CourseStringRes.course_get_applevel_fail),
                                    0);
                                toast.show();
                            } else {
                                // Any other return code gets the text chosen by the callback's
                                // matchRtnCodeToast.
                                toast = ToastHelper.makeToast(context,
                                    matchRtnCodeToast(),
                                    0);
                                toast.show();

                            }
                        } else {
                            toast = ToastHelper.makeToast(context,
                                matchRtnCodeToast(),
                                0);
                            toast.show();
                        }

                        // Every branch that did not throw reaches this line, so the key and return
                        // code are reported whether or not the search succeeded.
                        OnlineCourseOperationReport.operationReportFindClass(searchKey, originalResponseBean.getRtnCode_());

                    } catch (Exception e) {
                        CourseLog.LOG.error(TAG, e.getMessage());
                    }
                }
            });
    }

    /**
     * 搜索结果提示对话框，仅带确认按钮
     *
     * @param title    彈窗的标题
     * @param context  context
     * @param content  彈窗文本内容
     * @param mCallback  执行callback回调
     */
    private static void showExitDialog(final Context context, String title, String content,
        final ActionCallback<Object> mCallback) {
        // The cast assumes the context is an Activity. If the activity is finishing or destroyed,
        // no dialog is shown and mCallback is never called.
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        HwDialogFragment.DialogBuilder exitDialog = DialogBuilderFactory.createBuilder(context);
        exitDialog.setTitle(title);
        // The dialog has a single button: the cancel button carries the confirm text, so the
        // listener below only needs onCancelClicked.
        exitDialog.setButtonType(CrossUiDialogButtonType.ONLY_CANCEL);
        exitDialog.setCancelText(context.getString(CourseStringRes.course_exit_confirm));
        exitDialog.setContent(content);
        exitDialog.setEventListener(new DialogListener() {
            @Override
            public void onCancelClicked(HwDialogFragment dialogFragment) {
                super.onCancelClicked(dialogFragment);
                // Dismisses the dialog first and then calls onComplete, so the caller acts after
                // the dialog is gone.
                dialogFragment.dismiss();
                mCallback.onComplete();
            }
        });
        HwDialogFragment dialogFragment = exitDialog.build();
        dialogFragment.show(activity.getFragmentManager(), TAG);
    }

    /**
     * Copies response fields into a ParticipantInfo: groupId to setTime, className to setName,
     * displayId to setUserId, creatorName to setHeadImg, creatorPortrait to setDisplayName,
     * isAlreadyIn to setSelected, and classDetailUri to setTitle. The screen opened with
     * "class.manage.fromsearch.activity" must read each value back from the same slot.
     */
    private static void gotoClassManage(SearchClassResponse response, Context context){
        long groupId = response.getGroupId();
        String className = response.getClassName();
        String courseId = response.getDisplayId();
        String classRole = response.getCreatorName();
        String classID = response.getCreatorPortrait();
        boolean isExitClass = response.isAlreadyIn();
        String courseName = response.getClassDetailUri();
        ClassManageProtocol requestHolder4 = new ClassManageProtocol();
        ParticipantInfo participantInfo = new ParticipantInfo();
        participantInfo.setTime(groupId);
        participantInfo.setName(className);
        participantInfo.setUserId(courseId);
        participantInfo.setHeadImg(classRole);
        participantInfo.setDisplayName(classID);
        participantInfo.setSelected(isExitClass);
        participantInfo.setTitle(courseName);
        requestHolder4.setRequest(participantInfo);
        ActivityUtil.startActivity("class.manage.fromsearch.activity", context, requestHolder4);
    }

    /**
     * 根据课程口令查询系列课程并跳转到课程详情界面
     *
     * @param displayId          课程口令
     * @param context            context
     * @param mCallback  执行callback回调
     */
    public static void gotoSeriesDetail(final String displayId, final Context context, final ActionCallback<Object> mCallback) {
        GetSeriesByDisplayIdRequest request = new GetSeriesByDisplayIdRequest();
        // The course display id is passed into the request unchanged.
        request.setDisplayCourseId(displayId);
        ServerRequestSender.sendRequest(request,
            new CourseCommonServerCallBack(context) {
                @Override
                public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                }

                @Override
                public void doNotifyResult(RequestBean requestBean, ResponseBean originalResponseBean) {
                    // A success response whose getData() is null throws below and is caught by
                    // this try. That skips both the navigation and the report.
                    try {
                        CourseLog.LOG.info(TAG, "getSeriesByDisplayId\uff1a ResponseCode = " + originalResponseBean.getResponseCode() + "RtnCode_ = " + originalResponseBean.getRtnCode_());
                        ToastHelper toast;
                        if ((originalResponseBean instanceof GetSeriesByDisplayIdResponse)
                            && (originalResponseBean.getResponseCode() == 0)) {
                            int rtnCode = originalResponseBean.getRtnCode_();
                            // The return code picks the outcome. 0 navigates, two codes share the
                            // not-exist-course dialog, two share the deactivate toast, one shows
                            // the teacher-exit toast, and all others show the join-error toast.
                            switch (rtnCode) {
                                case 0:
                                    long seriesId = ((GetSeriesByDisplayIdResponse) originalResponseBean).getData().getId();
                                    // This inner try catches only NumberFormatException; any other
                                    // failure reaches the outer catch.
                                    try {
                                        CourseSeriesDetailActivityProtocol protocol =
                                            new CourseSeriesDetailActivityProtocol();
                                        CourseSeriesDetailActivityProtocol.Request protocolRequest =
                                            new CourseSeriesDetailActivityProtocol.Request();
                                        protocolRequest.setSeriesId(seriesId);
                                        protocol.setRequest(protocolRequest);
                                        // Opens the series detail screen, passing only the series
                                        // id taken from the response data.
                                        ActivityUtil.startActivity("course.series.detail.activity", context, protocol);
                                    } catch (NumberFormatException e) {
                                        CourseLog.LOG.error(TAG, "gotoDetailPage NumberFormatException");
                                    }
                                    break;
                                case 1076105224:
                                    showExitDialog(context, context.getString(CourseStringRes.course_not_exist_course),
                                        context.getString(CourseStringRes.course_can_not_search_course),
                                        mCallback);
                                    break;
                                case 1076105222:
                                    toast = ToastHelper.makeToast(context,
                                        context.getString(CourseStringRes.course_teacher_exit),
                                        0);
                                    toast.show();
                                    break;
                                case 1076105991:
                                    showExitDialog(context, context.getString(CourseStringRes.course_not_exist_course),
                                        context.getString(CourseStringRes.course_can_not_search_course),
                                        mCallback);
                                    break;
                                case 1076105729:
                                case 1076105731:
                                    toast = ToastHelper.makeToast(context,
                                        context.getString(CourseStringRes.course_section_report_deactivate_content),
                                        0);
                                    toast.show();
                                    break;
                                default:
                                    toast = ToastHelper.makeToast(context,
                                        context.getString(CourseStringRes.course_join_error),
                                        0);
                                    toast.show();
                                    break;

                            }
                        } else {
                            // A wrong response type or a non-zero response code shows
                            // matchRtnCodeToast's text without looking at the return code.
                            toast = ToastHelper.makeToast(context,
                                matchRtnCodeToast(),
                                0);
                            toast.show();
                        }
                        // Reports the display id and return code after any branch that completed
                        // without throwing.
                        OnlineCourseOperationReport.operationReportFindCourse(displayId, originalResponseBean.getRtnCode_());

                    } catch (Exception e) {
                        CourseLog.LOG.error(TAG, e.getMessage());
                    }
                }
            });
    }

    /**
     * 搜索结果对话框关闭回调
     *
     * @param <T> 回调数据类型
     */
    public interface ActionCallback<T> {
        /**
         * 对话框确认关闭后回调本方法
         */
        void onComplete();
    }

}
