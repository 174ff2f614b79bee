package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;

import java.util.List;

/**
 * Sends the subject (series) requests of a class and hands each reply to a ResultCallback: a reply
 * that did not arrive goes to onFailure, a server return code other than 0 to onError, and the
 * rest to onSuccess.
 */
public final class SubjectRequestHelper {
    private static final String TAG = "SubjectRequestHelper";

    /**
     * A class holds at most ten subjects.
     */
    private static final int SUBJECT_LIMIT = 10;

    private SubjectRequestHelper() {
    }

    public static <T extends ResponseBean> void sendRequest(BaseRequestBean request, Context context,
            ResultCallback<T> callback) {
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            @SuppressWarnings("unchecked")
            public void doNotifyResult(RequestBean requestBean, ResponseBean response) {
                if (response == null || response.getResponseCode() != 0) {
                    callback.onFailure();
                } else if (response.getRtnCode_() != 0) {
                    callback.onError(response.getRtnCode_());
                } else {
                    callback.onSuccess((T) response);
                }
            }
        });
    }

    /**
     * True, after telling the user, when the device has no network.
     */
    public static boolean hasNoNetwork() {
        Context context = ApplicationWrapper.getInstance().getContext();
        if (NetworkStateHelper.hasNetwork(context)) {
            return false;
        }
        ToastHelper.showResToast(context, CourseStringRes.no_available_network_prompt_toast);
        return true;
    }

    /**
     * True when the class already has as many subjects as it may hold.
     */
    public static boolean checkSubjectLimit(List<?> subjects) {
        return subjects != null && subjects.size() >= SUBJECT_LIMIT;
    }

    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onFailure();

        default void onError(int errorCode) {
            AppLogs.LOG.error(TAG, "subject request failed, rtnCode: " + errorCode);
        }
    }

    public interface ActionCallback {
        void onComplete();
    }
}
