package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;

import android.widget.Toast;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * Handles the result of the teacher's request to stop (pause) the CDN live. The room state itself
 * follows from the server's pause notification; a failure is shown as a toast on the main thread.
 */
public class TeacherStopCdnCallback implements ResultCallback {
    private static final String TAG = "TeacherStopCdnCallback";

    private TeacherPresenter presenter;

    private Handler mainHandler;

    public TeacherStopCdnCallback(TeacherPresenter presenter) {
        this.presenter = presenter;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onSuccess(int code, String message) {
        CourseLog.LOG.info(TAG, "stopLive onSuccess");
    }

    /**
     * Code 5 means no network; every other code shows the generic server-failure text. Nothing is
     * shown once the presenter is gone.
     */
    @Override
    public void onFailure(int errorCode, String message) {
        mainHandler.post(() -> {
            CourseLog.LOG.error(TAG, "stopLive onFailure code =" + errorCode + " message = " + message);
            if (presenter == null) {
                return;
            }
            int toastRes = errorCode == 5 ? CourseStringRes.video_no_available_network_prompt_toast
                : CourseStringRes.course_connect_server_fail_prompt_toast;
            ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), toastRes, Toast.LENGTH_SHORT).show();
        });
    }
}
