/*
 * Handles the outcome of starting the teacher's CDN live stream. Both callbacks log, then post
 * their work to a Handler on the main looper so view updates run on the main thread. Failure
 * clears the lining list, shows a toast, sets live status 1 and re-enables the back button.
 * Success records the start time once, starts the timer, marks the live as started, sets status 2
 * and disables the back button. Every posted task checks the presenter and its view for null and
 * skips the work, logging where it says so.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;

import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;

public class TeacherStartCdnCallback implements ResultCallback {
   private Handler handler;
   private TeacherPresenter presenter = null;

   public TeacherStartCdnCallback(TeacherPresenter teacherPresenter) {
      this.presenter = teacherPresenter;
      this.handler = new Handler(Looper.getMainLooper());
   }

   private void onStartFailedOnMainThread() {
      if (this.presenter != null && this.presenter.getView() != null) {
         EduIMData.clearLiningList();

         ToastHelper.makeToast(
               ApplicationWrapper.getInstance().getContext(),
               ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_teacher_publish_stream_error),
               0
         ).show();
         TeacherPresenter dscTeacher = this.presenter;
         dscTeacher.getView().setLiveStatus(1);
      } else {
         CourseLog.LOG.error("TeacherStartCdnCbImpl", "startCdnLive onFailure monLayer == null");
      }
   }

   @Override
   public void onFailure(int i, String str) {
      CourseLog.LOG.error("TeacherStartCdnCbImpl", "startCdnLive onFailure code = " + i + " message =" + str);
      // Both tasks go to the same main-looper queue, so the back button is re-enabled after the
      // toast and status change, whether or not that first task bailed out.
      this.handler.post(() -> TeacherStartCdnCallback.this.onStartFailedOnMainThread());
      // This is posted to the UI thread after the failure handling.
      this.handler.post(() -> {
         if (this.presenter != null && this.presenter.getView() != null
               && this.presenter.getView().getTeacherTopBar() != null) {
            this.presenter.getView().getTeacherTopBar().setBackEnable(true);
         }
      });
   }

   @Override
   public void onSuccess(int i, String str) {
      CourseLog.LOG.info("TeacherStartCdnCbImpl", "startCdnLive onSuccess code = " + i + " message =" + str);
      this.handler
            .post(
                  () -> {
                     // Any missing presenter, view, top bar or callback skips the whole success
                     // path.
                     if (this.presenter == null
                           || this.presenter.getView() == null
                           || this.presenter.getView().getTeacherTopBar() == null
                           || this.presenter.getCallback() == null) {
                        CourseLog.LOG.error("TeacherStartCdnCbImpl", "startCdnLive onSuccess monLayer == null");
                     } else {
                        // A zero link-mic time means this is the first success: it is stamped with
                        // now (say 1000), notifyStartTime is called and the top-bar timer starts
                        // from 1000; a later success finds 1000 stored and skips all three.
                        if (this.presenter.getSessionState().getLinkMicTime() == 0L) {
                           long startTimeMillis = System.currentTimeMillis();
                           this.presenter.getSessionState().setLinkMicTime(startTimeMillis);
                           this.presenter.getLiveCastManager().notifyStartTime(new TeacherLiveCastCallback("notifyStartTime"));
                           this.presenter.getView().getTeacherTopBar().startElapsedTimer(startTimeMillis);
                        }

                        EduIMData.setStartedLive(true);
                        // Takes a fresh timestamp on every success, so it can differ from the
                        // link-mic time set above.
                        IsFlagStore.getInstance().putLong("course_start_time", System.currentTimeMillis());
                        this.presenter.getView().setStartBtnVis(true);
                        this.presenter.getCallback().setLiveStarted(true);
                        this.presenter.getView().hideTopBar();
                        // Status 2 here pairs with status 1 set on failure.
                        this.presenter.getView().setLiveStatus(2);
                        this.presenter.getView().getTeacherTopBar().setBackEnable(false);
                        MediaSessionManager.getInstance().addSession("LiveVideo");
                        LiveDataEventBus.getChannel("REFRESH_COURSE_LIST_TYPE").postValue(Boolean.valueOf(true));
                     }
                  }
            );
   }
}
