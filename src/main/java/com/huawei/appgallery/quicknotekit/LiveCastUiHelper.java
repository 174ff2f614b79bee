/*
 * Static helpers that open the live room screen and start or stop the floating-panel and
 * annotation services, always through the application context from ApplicationWrapper. startLiveUi
 * copies the current LiveInfo from LiveCastManager into a LiveCourseInfo and launches the
 * "liveroom.activity" route in a new task. The service helpers build explicit intents for
 * FloatLiveService and LiveAnnotateService.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.liveservice.bean.LiveInfo;
import com.huawei.onlinecourse.impl.liveservice.services.FloatLiveService;
import com.huawei.onlinecourse.impl.liveservice.services.LiveAnnotateService;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * 直播界面处理类
 *
 */
public class LiveCastUiHelper {
    /**
     * 主界面
     *
     * @param liveUrl liveUrl
     */
    public static void startLiveUi(String liveUrl) {
        AppLogs.LOG.debug("LiveCastUIHelper", "startLiveUI main ui");
        Context ctx = ApplicationWrapper.getInstance().getContext();
        LiveCourseInfo liveCourseInfo = new LiveCourseInfo();
        // Needs LiveCastManager to already hold a LiveInfo, because its getters are called without
        // a null check.
        LiveInfo liveInfo = LiveCastManager.getInstance().getLiveInfo();
        liveCourseInfo.setPageIndex(liveInfo.getRecordPlayback());
        liveCourseInfo.setTitle(liveInfo.getName());
        liveCourseInfo.setUpdateTime(liveInfo.getEndTime());
        liveCourseInfo.setContent(liveInfo.getCreatorId());
        liveCourseInfo.setEndTime(liveInfo.getCourseId());
        liveCourseInfo.setCount(liveInfo.getType());
        liveCourseInfo.setStartTime(liveInfo.getStartTime());
        liveCourseInfo.setCourseId(liveInfo.getRoomId());
        liveCourseInfo.setRoomId(liveInfo.getDisplayId());
        liveCourseInfo.setFinished(liveInfo.isTeacher());
        liveCourseInfo.setDuration(liveInfo.getLogicClassId());
        liveCourseInfo.setTeacherName(liveInfo.getLogicClassName());
        // Status is 2 for a null or empty liveUrl and 1 otherwise.
        if (TextUtils.isEmpty(liveUrl)) {
            liveCourseInfo.setStatus(2);
            liveCourseInfo.setCoverUrl(liveUrl);
        } else {
            liveCourseInfo.setStatus(1);
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the context here is the application context,
        // not an activity.
        ActivityUtil.startActivityWithFlags("liveroom.activity", ctx, liveCourseInfo, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * 启动悬浮面板
     */
    public static void startFloatService() {
        AppLogs.LOG.debug("LiveCastUIHelper", "startFloatService");
        Context ctx = ApplicationWrapper.getInstance().getContext();
        String uid = WeLinkAccountHelper.getInstance().getUid();
        Intent intent = new Intent(ctx, FloatLiveService.class);
        // The floating service receives the current account uid under the "uid" extra.
        intent.putExtra("uid", uid);
        ctx.startService(new SafeIntent(intent));
    }

    /**
     * 停止悬浮面板
     */
    public static void stopFloatService() {

        AppLogs.LOG.debug("LiveCastUIHelper", "stopFloatService");
        SafeIntent intent = new SafeIntent(new Intent(ApplicationWrapper.getInstance().getContext(), FloatLiveService.class));
        ApplicationWrapper.getInstance().getContext().stopService(intent);
    }

    /**
     * 启动标注服务
     */
    public static void startAnnotateService() {
        AppLogs.LOG.debug("LiveCastUIHelper", "startAnnotateService");
        Context ctx = ApplicationWrapper.getInstance().getContext();
        ctx.startService(new Intent(ctx, LiveAnnotateService.class));
        // The toast appears as soon as the start request is made, without waiting for the service
        // to actually run.
        ToastHelper.showResToast(ctx, StringRes2.course_whiteboard_open_tip);
    }

    /**
     * 停止标注服务
     */
    public static void stopAnnotateService() {
        AppLogs.LOG.debug("LiveCastUIHelper", "stopAnnotateService");
        Context ctx = ApplicationWrapper.getInstance().getContext();
        ctx.stopService(new Intent(ctx, LiveAnnotateService.class));
    }
}
