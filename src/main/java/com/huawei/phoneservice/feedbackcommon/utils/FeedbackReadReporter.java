/*
 * Tells the server that one feedback problem has been read and reports the outcome to an
 * OnReadListener. start checks the problem id and whether the SDK has a server address, then
 * reportRead calls setRead. A success or a 400 removes the problem from the local failed-read
 * store. Any other failure, or a missing address, saves it there. The context and listeners are
 * held weakly, and the listener given to start wins over the constructor's.
 */
package com.huawei.phoneservice.feedbackcommon.utils;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.phoneservice.faq.base.network.FaqCallback;
import com.huawei.phoneservice.faq.base.network.FaqWebServiceException;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.feedbackcommon.db.FeedbackProblemData;
import com.huawei.phoneservice.feedbackcommon.entity.ProblemEntity;
import com.huawei.phoneservice.feedbackcommon.entity.ReadResponse;

import java.lang.ref.WeakReference;
import java.net.ConnectException;

/**
 * Reports that a feedback item has been read to the server, persisting
 * failures locally.
 */
public final class FeedbackReadReporter {
    private WeakReference<Context> contextRef;
    /**
     * Set by the constructor; used only when start got no listener or that listener has been
     * collected.
     */
    private WeakReference<OnReadListener> fallbackListenerRef;
    private String problemId;
    private WeakReference<OnReadListener> listenerRef;

    public FeedbackReadReporter(Context context, String problemId, OnReadListener onReadListener) {
        this.problemId = problemId;
        contextRef = new WeakReference<>(context);
        if (onReadListener != null) {
            fallbackListenerRef = new WeakReference<>(onReadListener);
        }
    }

    private OnReadListener getListener() {
        return listenerRef != null ? listenerRef.get() : null;
    }

    private OnReadListener getFallbackListener() {
        return fallbackListenerRef != null ? fallbackListenerRef.get() : null;
    }

    /**
     * Passes null on success and a throwable otherwise. Example: constructed with listener L and
     * started with null, the result goes to L; if both listeners are gone, the result is dropped.
     */
    private void notifyRead(Throwable throwable) {
        OnReadListener listener = getListener();
        if (listener == null) {
            listener = getFallbackListener();
            if (listener == null) {
                // neither the registered listener nor the fallback is available
                return;
            }
        }
        listener.read(throwable, problemId);
    }

    private void reportRead() {
        // The access token is read from FaqSdk at the moment the call is made.
        FeedbackCommonManager.INSTANCE.setRead(contextRef.get(), FaqSdk.getSdk().getSdk("accessToken"), problemId,
                new FaqCallback<ReadResponse>(ReadResponse.class,null) {
                    @Override
                    public void onResult(Throwable throwable, ReadResponse read) {
                        boolean isSuccess = throwable == null;
                        // A 400 is handled like success: the problem leaves the failed store and
                        // the listener gets null instead of the exception.
                        boolean isBadRequest = throwable instanceof FaqWebServiceException
                                && ((FaqWebServiceException) throwable).errorCode == 400;
                        if (isSuccess || isBadRequest) {
                            FeedbackProblemData.getInstance(contextRef.get()).deleteFailProblem(problemId);
                            notifyRead(null);
                        } else {
                            // Every other failure, including timeouts, saves the problem and
                            // passes the throwable on.
                            FeedbackProblemData.getInstance(contextRef.get()).saveFailProblem(new ProblemEntity(problemId));
                            notifyRead(throwable);
                        }
                    }
                });
    }

    public void start(OnReadListener onReadListener) {
        if (onReadListener != null) {
            listenerRef = new WeakReference<>(onReadListener);
        }
        if (TextUtils.isEmpty(problemId)) {
            // An empty id is reported but never saved to the failed store.
            notifyRead(new Throwable("problemId is Empty"));
        } else if (!FaqSdk.getISdk().hadAddress()) {
            // Without an address no request is sent; the listener is notified first, then the
            // problem is saved.
            notifyRead(new ConnectException("Unable to connect to server"));
            FeedbackProblemData.getInstance(contextRef.get()).saveFailProblem(new ProblemEntity(problemId));
        } else {
            reportRead();
        }
    }
}
