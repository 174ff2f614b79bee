/*
 * Turns media-session events on the teacher side into updates on the presenter's view, the
 * LiveCastManager singleton, EduIMData and the IM message dispatcher. Share state moves through
 * onShareRequest, onShareSuccess and onShareEnd, which set and then clear two flags on
 * LiveCastManager. Several handlers log and return early when the presenter or its live-cast
 * manager is null. A login conflict tears down the live cast and the IM data.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.WhiteboardServiceEvent;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;

public class TeacherMediaListener extends EmptyMediaListener
{
    /**
     * Supplied by the constructor without any check.
     */
    private TeacherPresenter presenter;

    public TeacherMediaListener(TeacherPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onShareEnd()
    {
        super.onShareEnd();
        // Returns before touching LiveCastManager. With no presenter or live-cast manager, the
        // share flags keep their old values.
        if ((this.presenter == null) || (this.presenter.getLiveCastManager() == null))
        {
            CourseLog.LOG.info("TeacherMediaListener", "onShareEnd present == null");
            return;
        }
        CourseLog.LOG.info("TeacherMediaListener", "onShareEnd");
        // Clears both flags that onShareSuccess and onShareRequest set, and does so before
        // the share's CDN push is stopped.
        LiveCastManager.getInstance().setSharePending(false);
        LiveCastManager.getInstance().setCdnPlaying(false);
        // The view then gets no share icon, live status 2 and a disabled back button. This
        // reverses onShareSuccess, which sets the icon, status 6 and an enabled back button.
        this.presenter.getView().setShareIcon(false);
        this.presenter.getLiveCastManager().stopCdnPush(new TeacherPresenter.StopCdnLiveCastCallback());
        this.presenter.getView().setLiveStatus(2);
        this.presenter.getView().getTeacherTopBar().setBackEnable(false);
    }

    @Override
    public void onMsgReport(ImMsgReport report)
    {
        super.onMsgReport(report);
        // After the base handler runs, the report is passed on to the ImMessageDispatcher
        // singleton.
        ImMessageDispatcher.getInstance().onMsgReport(report);
    }

    @Override
    public void onMsgWrapper(ImMsgWrapper wrapper)
    {
        super.onMsgWrapper(wrapper);
        // Wrapped messages go through the dispatcher's filterAndReceive after the base handler.
        ImMessageDispatcher.getInstance().filterAndReceive(wrapper);
    }

    @Override
    public void onRemoteVideoMute(String combinedId, boolean muted)
    {
        // Returns unless EduIMData reports an active link, and this handler makes no superclass
        // call.
        if (!EduIMData.isLining())
            return;
        if ((this.presenter == null) || (this.presenter.getView() == null))
        {
            CourseLog.LOG.error("TeacherMediaListener", "onRemoteVideoMute monLayer == null");
            return;
        }
        // An empty link list also ends the handler, so no view or transcoding update is made.
        if (EduIMData.getLiningList().size() == 0)
            return;
        CourseLog.LOG.info("TeacherMediaListener", "TeacherMediaListener onRemoteVideoMute muted = " + muted);
        String userId = CombinedIdUtil.getUserIdFromCombinedId(combinedId);
        // Muted maps to 1 and unmuted to 2, the same mapping onRemoteAudioMute uses for camera
        // state.
        this.presenter.getView().setStudentStatus(userId, muted ? 1 : 2);
        // Rebuilds the "lining" transcoding with the mute flag and whether the session member has
        // started.
        this.presenter.getLiveCastManager().updateTransCoding("lining", new TeacherLiveCastCallback("updateTransCoding"), muted, this.presenter.getSessionState().getMember().isStarted());
    }

    @Override
    public void onBgSetState(int type, int state)
    {
        super.onBgSetState(type, state);
        // Only the presenter is checked; its view is used without a null check.
        if (this.presenter == null)
        {
            CourseLog.LOG.warn("TeacherMediaListener", "onBgSetStateChange present == null");
            return;
        }
        CourseLog.LOG.info("TeacherMediaListener", "onBgSetStateChange" + state);
        this.presenter.getView().setBackgroundState(type, state);
    }

    @Override
    public void onWhiteboardRoleChange(int targetRole, int arg1, int arg2)
    {
        super.onWhiteboardRoleChange(targetRole, arg1, arg2);
        // endService is set to false just above, so the branch depends on targetRole alone. 1
        // starts the annotate service, and any other value, such as 0, stops it.
        WhiteboardServiceEvent event = new WhiteboardServiceEvent();
        event.setTargetRole(targetRole);
        event.setEndService(false);
        if ((!event.isEndService()) && (event.getTargetRole() == 1))
        {
            LiveCastUiHelper.startAnnotateService();
            return;
        }
        LiveCastUiHelper.stopAnnotateService();
    }

    @Override
    public void onRemoteAudioMute(String combinedId, boolean muted)
    {
        super.onRemoteAudioMute(combinedId, muted);
        String userId = CombinedIdUtil.getUserIdFromCombinedId(combinedId);
        // EduIMData stores the inverse of muted, so an unmuted stream is recorded as true.
        EduIMData.setLinkerUserCameraOrMicStatus(userId, !muted);
        this.presenter.getView().setStudentCameraState(userId, muted ? 1 : 2);
    }

    @Override
    public void onConfigChange(int mode, int arg1, int arg2)
    {
        super.onConfigChange(mode, arg1, arg2);
        if ((this.presenter == null) || (this.presenter.getLiveCastManager() == null))
        {
            CourseLog.LOG.info("TeacherMediaListener", "onConfigChange present == null");
            return;
        }
        CourseLog.LOG.info("TeacherMediaListener", "onConfigChange mode = " + mode);
        // The share service reports a rotation of the shared screen, so the share transcoding is
        // rebuilt for the new aspect ratio.
        this.presenter.getLiveCastManager().startScreenShareTranscoding();
    }

    @Override
    public void onShareRequest()
    {
        // Sets only the CDN-playing flag; there is no superclass call and no view update.
        LiveCastManager.getInstance().setCdnPlaying(true);
    }

    @Override
    public void onShareSuccess()
    {
        super.onShareSuccess();
        if (this.presenter == null)
        {
            CourseLog.LOG.warn("TeacherMediaListener", "onShareSuccess present == null");
            return;
        }
        CourseLog.LOG.info("TeacherMediaListener", "onShareSuccess");
        // Sets the share icon, marks the share pending, then moves the view to live status 6 and
        // enables back.
        this.presenter.getView().setShareIcon(true);
        LiveCastManager.getInstance().setSharePending(true);
        this.presenter.getView().setLiveStatus(6);
        this.presenter.getView().getTeacherTopBar().setBackEnable(true);
    }

    @Override
    public void onLoginResult(int code)
    {
        super.onLoginResult(code);
        if ((this.presenter == null) || (this.presenter.getLiveCastManager() == null))
        {
            CourseLog.LOG.info("TeacherMediaListener", "notifyLoginResult == null");
            return;
        }
        CourseLog.LOG.info("TeacherMediaListener", "notifyLoginResult");
        // Code 0 sends the login device. CONNECT_CONFLICT is matched by its enum ordinal, and any
        // other code does nothing after the log.
        if (code == 0)
        {
            this.presenter.getLiveCastManager().sendLoginDevice(new TeacherLiveCastCallback("sendLoginDevice"));
        }
        else if (code == IMStatusListener.LoginCode.CONNECT_CONFLICT.ordinal())
        {
            // Teardown runs in order: stop the live cast, drop the "LiveVideo" session, release
            // the manager, then clear EduIMData.
            this.presenter.getLiveCastManager().stopLiveCast();
            MediaSessionManager.getInstance().removeSession("LiveVideo");
            this.presenter.getLiveCastManager().release();
            EduIMData.destroy();
        }
    }
}
