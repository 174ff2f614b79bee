package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * 老师断开学生连麦操作的结果回调
 */
public class LinkMicStopCallback implements ResultCallback {
    private static final String TAG = "LinkMicStopCallback";

    private TeacherPresenter presenter;

    private boolean stopLiveAfter;

    private Handler mainHandler;

    /**
     * With stopLiveAfter set, a successful end of the link goes on to stop the live, as the
     * teacher asked for when the class was still linked.
     */
    public LinkMicStopCallback(TeacherPresenter presenter, boolean stopLiveAfter) {
        this.presenter = presenter;
        this.stopLiveAfter = stopLiveAfter;
        // Bound to the main looper, so onFailure can be called from any thread and still show its
        // toast on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onSuccess(int code, String message) {
        CourseLog.LOG.info(TAG, "abortLinkMic onSuccess");
        if (stopLiveAfter && presenter != null) {
            presenter.stopLive();
        }
    }

    /**
     * Code 5 means no network; every other code shows the generic server-failure text. Nothing is
     * shown once the presenter is gone.
     */
    @Override
    public void onFailure(int errorCode, String message) {
        mainHandler.post(() -> {
            CourseLog.LOG.error(TAG, "abortLinkMic onFailure code =" + errorCode + " message = " + message);
            if (presenter == null) {
                return;
            }
            int toastRes = errorCode == 5 ? CourseStringRes.video_no_available_network_prompt_toast
                : CourseStringRes.course_connect_server_fail_prompt_toast;
            ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), toastRes, 0).show();
        });
    }
}
