/*
 * Drives the teacher side of a live classroom. It checks the network and permissions before
 * starting or resuming the broadcast, and wires the view's cast and media listeners into the
 * LiveCastManager singleton. It also shows the dialogs for ending the class, forced exit,
 * deactivation, screen sharing and closing the microphone or camera. The view, room callback and
 * member listener arrive through setters, and most entry points return early while the view is
 * null, so setView must come first. The presenter is the LiveCommonDialog exit callback: confirm
 * enters the classroom muted, while cancel mutes audio and finishes the activity. Shared classroom
 * state is read from EduIMData and cleared there.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.queryvirtual.QueryVirtualDataRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.queryvirtual.QueryVirtualResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.im.PermissionsUtil;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.liveservice.bean.LinkerUserStatusBean;
import com.huawei.onlinecourse.impl.liveservice.services.LivingKillListeningService;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.LiveCommonDialog;
import com.huawei.onlinecourse.impl.liveservice.view.member.StudentListView;
import com.huawei.onlinecourse.impl.liveservice.wisevideo.VideoNetUtil;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class TeacherPresenter implements LiveCommonDialog.ExitCallback {

    private static final String TAG = "CourseTeacherPresent";
    private TeacherView view;
    private RoomStateListener callback;
    private LiveCastManager liveCastManager;
    /**
     * Per-session link state, cleared by releaseResources and shared with collaborators through
     * getSessionState.
     */
    private LinkMicState sessionState = new LinkMicState();
    /**
     * Built around this presenter. After releaseMessageHandler it is null, and getMessageHandler
     * returns null from then on.
     */
    private TeacherSignManager messageHandler;
    private StudentListView memberListener;
    private LiveCommonDialog dialogManager = new LiveCommonDialog();

    /**
     * Registers this presenter as the dialog listener, so onConfirm and onCancel receive the
     * dialog results.
     */
    public TeacherPresenter() {
        dialogManager.setListener(this);
        liveCastManager = LiveCastManager.getInstance();
        messageHandler = new TeacherSignManager(TeacherPresenter.this);
    }

    /**
     * Has no null check on view, so this relies on setView having been called. Audio is muted
     * before the hosting activity finishes.
     */
    @Override
    public void onCancel() {
        LiveCastManager.getInstance().setAudioMuted(true);
        Context context = view.getView().getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }


    /**
     * On a connected network with autoplay off and a metered connection, only the Wi-Fi warning
     * dialog is shown. If autoplay is on or the Wi-Fi is unmetered, API 23 and above go through
     * the permission check, and older versions start directly; the early return keeps startLive
     * from running twice. With no network, only a toast is shown.
     */
    public void beginPlay(Context context) {
        if (view == null || !(context instanceof Activity)) {
            AppLogs.LOG.error(TAG, "teacherBeginToPlay iTeacherMonLayer == null");
            return;
        }
        // 1.根据网络选择播放策略 2.普通播放
        if (NetworkUtil2.isNetworkConnected(context)) {
            if (!LiveSectionConverter.isAutoPlayEnabled(context) && !VideoNetUtil.INSTANCE.isUnmeteredWifi(context)) {
                dialogManager.showWifiNetChangeDialog(view);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissionsAndStart(context);
                    return;
                }
                startLive();
            }
        } else {
            ToastHelper.makeToast(context, context.getString(StringRes2.video_no_available_network_prompt_toast),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 注册回调观察者
     *
     * @param callback 回调观察者
     */
    public void setCallback(RoomStateListener callback) {
        this.callback = callback;
    }

    /**
     * 注册View观察着
     *
     * @param view View观察者
     */
    public void setView(TeacherView view) {
        this.view = view;
    }

    /**
     * 注册成员列表的回调
     *
     * @param memberListener memberListener
     */
    public void setMemberListener(StudentListView memberListener) {
        this.memberListener = memberListener;
    }

    /**
     * Forwards to setUserAudioMute with the user id and the linking flag. The outcome is reported
     * through resultCallback.
     */
    public void pushCdnLiveCast(String uid, boolean isLinking, ResultCallback resultCallback) {
        liveCastManager.setUserAudioMute(uid, isLinking, resultCallback);
    }


    /**
     * Initialises the cast with the current live info before installing the view's handlers. The
     * handlers are set before initMediaService so that media events from that call already reach
     * the view. Entry is then reported with the room id.
     */
    public void enterClassroom(boolean isMute) {
        if (view == null) {
            AppLogs.LOG.debug(TAG, "iTeacherMonLayer = null");
            return;
        }
        liveCastManager.initLiveCast(liveCastManager.getLiveInfo(), 2);
        LiveCastListener2 castCallback = view.getLiveCastListener();
        EmptyMediaListener mediaCallback = view.getMediaListener();
        liveCastManager.setEventHandler(castCallback);
        liveCastManager.setMediaEventHandler(mediaCallback);
        liveCastManager.initMediaService(isMute);
        OnlineCourseBiReport.enter(String.valueOf(EduIMData.getRoomId()), "1001");
    }

    /**
     * Dialog confirmation enters the classroom with audio muted.
     */
    @Override
    public void onConfirm() {
        enterClassroom(true);
    }

    /**
     * 查询服务端图片列表
     */
    public void loadVirtualImages(Context context) {
        QueryVirtualDataRequestBean requestBean = new QueryVirtualDataRequestBean();
        requestBean.setBusinessType(0);
        ServerRequestSender.sendRequest(requestBean, new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean instanceof QueryVirtualResponseBean) {
                    // Only a QueryVirtualResponseBean with both codes equal to 0 counts as
                    // success. Anything else falls through to the log and the toast below.
                    if (responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                        AppLogs.LOG.debug(TAG, "client.getImageList is ok");
                        QueryVirtualResponseBean res = (QueryVirtualResponseBean) responseBean;
                        List<String> imagelist = res.getImages();
                        if (imagelist == null) {
                            imagelist = new ArrayList<>();
                            AppLogs.LOG.error(TAG, "client.getImageList is null imagelist");
                        }
                        // The two markers always lead the list. For example, server images ["a"]
                        // become ["0","1","a"], and a null list becomes ["0","1"].
                        imagelist.add(0, "0");
                        imagelist.add(1, "1");
                        view.setRaisedHands(imagelist);
                        return;
                    }
                }
                AppLogs.LOG.error(TAG, "client.getImageList is failed");
                ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                        ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_connect_server_fail_prompt_toast),
                        Toast.LENGTH_SHORT).show();
            }

            // Does nothing before the result is delivered.
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });

    }

    /**
     * With permission already granted, sharing starts at once through showEndShareDialog.
     * Otherwise a dialog asks first, and confirming requests the permission. The callback then
     * checks again: it starts sharing if the permission was granted, and shows a toast if not.
     */
    public void showScreenSharePermission() {
        if (view == null) {
            AppLogs.LOG.error(TAG, "showDeactivateCourseDialog param is null");
            return;
        }
        Context context = view.getView().getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (ScreenShareHelper.hasScreenSharePermission(activity)) {
            showEndShareDialog(activity);
        } else {
            HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(activity);
            builder.setEventListener(new DialogListener() {
                @Override
                public void onCancelClicked(HwDialogFragment hwDialogFragment) {
                    hwDialogFragment.dismissAllowingStateLoss();
                }

                @Override
                public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                    hwDialogFragment.dismissAllowingStateLoss();
                    ScreenShareHelper.requestScreenSharePermission(activity, () -> {
                        if (!ScreenShareHelper.hasScreenSharePermission(activity)) {
                            ToastHelper.makeToast(activity, activity.getString(StringRes2.course_screen_share_permission),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            AppLogs.LOG.error(TAG, "screenSharePermission success");
                            getLiveCastManager().startShare();
                        }
                    });
                    hwDialogFragment.dismiss();
                }
            });
            builder.build().show(activity.getFragmentManager(), TAG);
        }
    }

    /**
     * 检查并动态获取权限
     *
     * @param context 上下文
     */
    public void checkPermissionsAndStart(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity ac = (Activity) context;
        boolean hasAudioPermission = PermissionsUtil.getInstance()
                .hasPermission(ac, "android.permission.RECORD_AUDIO");
        boolean hasCameraPermission = PermissionsUtil.getInstance()
                .hasPermission(ac, "android.permission.CAMERA");
        if (hasAudioPermission && hasCameraPermission) {
            startLive();
        } else if (!hasAudioPermission) {
            LiveCommonDialog.showPermissionDialog(ac, "android.permission.RECORD_AUDIO");
        } else {
            LiveCommonDialog.showPermissionDialog(ac, "android.permission.CAMERA");
        }
    }

    /**
     * Pauses the cast, clears the user who is asking a question, resets the session state and
     * releases the top bar. The view and the listeners stay set.
     */
    public void releaseResources() {
        if (getLiveCastManager() != null) {
            getLiveCastManager().pauseLiveCast();
        }
        EduIMData.setUidAskQuestion(null);
        sessionState.reset();
        if (view != null && view.getTeacherTopBar() != null) {
            view.getTeacherTopBar().release();
        }
    }

    /**
     * Before the live has started, closing needs no confirmation. It mutes audio, posts true on
     * the AFTER_CLASS_REFRESH channel and finishes the activity, and does nothing for a
     * non-Activity context. After the live has started, the end-live dialog is shown instead.
     */
    public void showCloseDialog(Context context) {
        AppLogs.LOG.info(TAG, "showCloseDialog");
        if (!EduIMData.isStartedLive()) {
            AppLogs.LOG.info(TAG, "EduIMData.isStartedLive is false");
            if (context instanceof Activity) {
                LiveCastManager.getInstance().setAudioMuted(true);
                LiveDataEventBus.getChannel("AFTER_CLASS_REFRESH").postValue(Boolean.valueOf(true));
                ((Activity) context).finish();
            }
            return;
        }
        showExitDialog(context);
    }

    /**
     * Clears only the network-change dialog; other dialogs are left showing.
     */
    public void dismissDialog() {
        if (dialogManager != null) {
            dialogManager.clearNetChangeDialog();
        }
    }


    public void showExitDialog(Context context) {
        dialogManager.showEndLiveDialog(context, this);
    }

    /**
     * Non-static because both outcomes use the presenter's view and cast manager. Success starts
     * the listening service with the view's context, and failure stops screen sharing.
     */
    public class StartCdnLiveCastCallback implements ResultCallback {

        @Override
        public void onSuccess(int i, String s) {
            AppLogs.LOG.debug(TAG, "startCdnLiveCastCallback success");
            if (view != null && view.getView() != null) {
                LivingKillListeningService.startListening(view.getView().getContext());
            }
        }

        @Override
        public void onFailure(int i, String s) {
            getLiveCastManager().stopShare();
            AppLogs.LOG.error(TAG, "startCdnLiveCastCallback failure code ==" + i);
        }
    }

    /**
     * Only logs the result, so it needs no presenter reference.
     */
    public static class StopCdnLiveCastCallback implements ResultCallback {

        @Override
        public void onSuccess(int i, String s) {
            AppLogs.LOG.debug(TAG, "StopCdnLiveCastCallback success");
        }

        @Override
        public void onFailure(int i, String s) {
            AppLogs.LOG.error(TAG, "StopCdnLiveCastCallback failure code ==" + i);
        }
    }

    public LiveCastManager getLiveCastManager() {
        return liveCastManager;
    }

    public RoomStateListener getCallback() {
        return callback;
    }

    public LinkMicState getSessionState() {
        return sessionState;
    }

    public TeacherView getView() {
        return view;
    }

    public TeacherSignManager getMessageHandler() {
        return messageHandler;
    }

    public StudentListView getMemberListener() {
        return memberListener;
    }

    /**
     * 处理被踢出教室返回/强制下课
     */
    public void handleForceExit() {
        if (view == null || callback == null) {
            AppLogs.LOG.error(TAG, "handleForceExit param is null");
            return;
        }
        liveCastManager.sendEnableIM(false, new TeacherLiveCastCallback("enableim"));
        view.setLiveStatus(1);
        view.getTeacherTopBar().stopTimer();
        showForceExitDialog();
    }

    /**
     * 停止直播
     */
    public void stopLive() {
        // 老师停止直播
        liveCastManager.pauseCdnLive(new TeacherStopCdnCallback(this));
    }

    /**
     * 展示停用dialog
     */
    public void showDeactivateCourseDialog() {
        if (view == null) {
            AppLogs.LOG.error(TAG, "showDeactivateCourseDialog param is null");
            return;
        }
        liveCastManager.sendEnableIM(false, new TeacherLiveCastCallback("enableim"));
        view.setLiveStatus(1);
        view.getTeacherTopBar().stopTimer();
        Context context = view.getView().getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        String contentText = activity.getString(StringRes2.course_section_report_deactivate_content);

        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) activity);
        builder.setContent(contentText);
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setConfirmText(activity.getString(StringRes2.course_button_know));
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                super.onConfirmClicked(hwDialogFragment);
                hwDialogFragment.dismiss();
                LiveStreamCommonUtil.notifyLeaveLive(true);
                liveCastManager.stopLiveCast();
                liveCastManager.stopLiveCastMedia();
                liveCastManager.pauseMedia();
                LiveCastManager.getInstance().setAudioMuted(true);
                activity.finish();
            }
        });
        builder.build().show(activity.getFragmentManager(), TAG);
    }

    /**
     * 展示强制下课dialog
     */
    public void showForceExitDialog() {
        try {
            Context context = view.getView().getContext();
            if (!(context instanceof Activity)) {
                return;
            }
            HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);
            builder.setContent(context.getString(StringRes2.course_force_exit_dialog_title_new));
            builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
            builder.setEventListener(new DialogListener() {
                @Override
                public void onButtonsInited(HwTextView hwTextView, HwTextView hwTextView1) {
                    super.onButtonsInited(hwTextView, hwTextView1);
                }

                @Override
                public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                    super.onConfirmClicked(hwDialogFragment);
                    LiveStreamCommonUtil.notifyLeaveLive(true);
                    liveCastManager.stopLiveCastMedia();
                    liveCastManager.pauseMedia();
                    Context context = view.getView().getContext();
                    if (context instanceof Activity) {
                        LiveCastManager.getInstance().setAudioMuted(true);
                        ((Activity) context).finish();
                    }
                }
            });
            builder.build().show(((Activity) context).getFragmentManager(), TAG);
        } catch (Exception e) {
            LiveCastUiHelper.stopFloatService();
            LiveCastManager.getInstance().release();
            MediaSessionManager.getInstance().removeSession("LiveVideo");
            EduIMData.destroy();
            AppLogs.LOG.error(TAG, "handleForceExit hwDialogFragment Exception");
        }
    }

    /**
     * 弹出未上麦dialog
     */
    public void showNoShareCameraDialog() {
        if (view == null) {
            AppLogs.LOG.error(TAG, "showNoShareCameraDialog iTeacherMonLayer = null");
            return;
        }
        AppLogs.LOG.info(TAG, "showNoShareCameraDialog");
        Context context = null;
        if (view.getView() != null) {
            context = view.getView().getContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (!NetworkUtil2.isNetworkConnected(view.getView().getContext())) {
            ToastHelper.makeToast(activity, activity.getString(StringRes2.video_no_available_network_prompt_toast),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) activity);
        builder.setContent(activity.getString(EduIMData.isLining() ? StringRes2.course_line_over_tip
                : StringRes2.course_close_micro_camera));
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                super.onConfirmClicked(hwDialogFragment);
                hwDialogFragment.dismiss();
                // While users are linked, each one's link mic is aborted with LinkMicStopCallback.
                // Otherwise the live is stopped. The layout is reset in both cases.
                if (EduIMData.isLining()) {
                    for (LinkerUserStatusBean user : EduIMData.getLiningList()) {
                        liveCastManager.abortLinkMic(user.getUserId(),
                                new LinkMicStopCallback(TeacherPresenter.this, true));
                    }
                } else {
                    stopLive();
                }
                if (view != null) {
                    view.resetLayout();
                }
            }
        });
        builder.build().show(activity.getFragmentManager(), TAG);
    }

    /**
     * Pushes to CDN with StartCdnLiveCastCallback, so a successful push starts the listening
     * service.
     */
    public void startCdnLiveCast() {
        getLiveCastManager().startCdnPush(new StartCdnLiveCastCallback());
    }


    /**
     * startShare runs first, and the cancel dialog appears only when it returns true. Confirming
     * that dialog stops sharing.
     */
    private void showEndShareDialog(Activity activity) {
        if (getLiveCastManager() == null) {
            AppLogs.LOG.error(TAG, "getLiveCastManager() is null");
            return;
        }
        if (getLiveCastManager().startShare()) {
            HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) activity);
            builder.setContent(activity.getString(StringRes2.course_screen_share_cancel));
            builder.setEventListener(new DialogListener() {
                @Override
                public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                    super.onConfirmClicked(hwDialogFragment);
                    getLiveCastManager().stopShare();
                    hwDialogFragment.dismiss();
                }
            });
            builder.build().show(activity.getFragmentManager(), TAG);
        }
    }

    /**
     * 释放signEventHandler
     */
    public void releaseMessageHandler() {
        if (messageHandler != null) {
            messageHandler.release();
            messageHandler = null;
        }
    }

    /**
     * 开始直播
     */
    public void startLive() {
        if (view != null) {
            view.setLiveStatus(4);
        }
        if (!EduIMData.isStartedLive()) {
            liveCastManager.startLiveCast();
        } else {
            liveCastManager.resumeCdnLiveCast(new TeacherStartCdnCallback(TeacherPresenter.this));
        }
    }
}
