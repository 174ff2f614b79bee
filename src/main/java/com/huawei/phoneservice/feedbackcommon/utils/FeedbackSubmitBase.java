package com.huawei.phoneservice.feedbackcommon.utils;

import android.content.Context;

import com.huawei.hms.framework.network.restclient.hwhttp.Call;
import com.huawei.phoneservice.faq.base.util.BaseSdkUpdateRequest;
import com.huawei.phoneservice.feedbackcommon.entity.FeedbackZipBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * State shared by the feedback submit tasks: the page's context, whether log archives go with
 * the feedback and where they were uploaded, the running server call, and the request waiting
 * for a renewed access token.
 */
public abstract class FeedbackSubmitBase {
    protected Context context;

    protected boolean zipEnabled;

    protected List<FeedbackZipBean> zipBeans;

    protected WeakReference<Call> serviceCallRef;

    protected WeakReference<BaseSdkUpdateRequest> updateRequestRef;

    /**
     * Builds the request from the task's state and sends it.
     */
    protected abstract void buildRequestAndSubmit();
}
