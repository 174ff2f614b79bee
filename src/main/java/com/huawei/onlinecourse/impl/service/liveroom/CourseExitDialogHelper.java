/*
 * Shows a confirm-only dialog telling the user they were removed from a course. When the user
 * confirms, it posts refresh and exit events on LiveDataEventBus channels, chosen by the calling
 * page's name. The context must be an Activity, because its fragment manager hosts the dialog; for
 * some pages that activity is also finished after the events are posted. All work runs through the
 * static showExitDialog, and the dialog listener closes over the context and page name passed to
 * it.
 */
package com.huawei.onlinecourse.impl.service.liveroom;

import android.app.Activity;
import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;

/**
 * 点击确定时退出
 */
public class CourseExitDialogHelper {
    /**
     * Private static flag that starts false; isExitInProgress reads it.
     */
    private static boolean exitInProgress = false;

    /**
     * 显示已被移出课程的提示弹框，确认后根据来源页面发送刷新事件
     */
    public static void showExitDialog(final Context context, String pageName) {
        // A plain Context has no fragment manager to show the dialog from, so the call logs a
        // warning and returns without showing anything.
        if (!(context instanceof Activity)) {
            AppLogs.LOG.warn("OnlineCourseUtil", "context is not activity");
            return;
        }
        Activity activity = (Activity) context;
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);
        builder.setContent(context.getResources().getString(
                StringRes2.course_already_dismissed_member_error));
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setConfirmText(context.getResources().getString(
                StringRes2.course_button_know));
        // On confirm, each known page name gets its own set of channel posts. A null or
        // unrecognised name matches no branch, so the dialog just closes.
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialogFragment) {
                super.onConfirmClicked(dialogFragment);
                if ("CourseDetailPage".equals(pageName)) {
                    LiveDataEventBus.getChannel("link_now_is_refresh").postValue(false);
                    LiveDataEventBus.getChannel("EXIT_CLASS_SUCCESS").postValue(true);
                    LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                } else if ("LiveCourseListCard".equals(pageName)) {
                    // This page posts its events but, unlike every other matched page, does not
                    // finish the activity.
                    LiveDataEventBus.getChannel("EXIT_CLASS_SUCCESS").postValue(true);
                    LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
                } else if ("ClassDetailPage".equals(pageName)) {
                    LiveDataEventBus.getChannel("link_now_is_refresh").postValue(false);
                    LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                } else if ("ClassMgmtPage".equals(pageName)) {
                    LiveDataEventBus.getChannel("EXIT_CLASS_SUCCESS").postValue(true);
                    LiveDataEventBus.getChannel("link_now_is_refresh").postValue(false);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                } else if ("ReportPage".equals(pageName)) {
                    LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
                    LiveDataEventBus.getChannel("EXIT_CLASS_SUCCESS").postValue(true);
                    // ReportPage is the only branch that also posts to EXIT_COURSE_DETAIL_PAGE.
                    LiveDataEventBus.getChannel("EXIT_COURSE_DETAIL_PAGE").postValue(true);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
                // Reached for every page name, matched or not, so the dialog always closes after
                // confirm; the posts and any finish call run before it.
                dialogFragment.dismissAllowingStateLoss();
            }
        });
        HwDialogFragment dialog = builder.build();
        dialog.show(activity.getFragmentManager(),
                "OnlineCourseUtil");
    }

    public static boolean isExitInProgress() {
        return exitInProgress;
    }
}
