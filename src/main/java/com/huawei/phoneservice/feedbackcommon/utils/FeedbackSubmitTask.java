/*
 * Sends feedback (description, contact, attachments, device and SDK values) to the server and
 * reports progress to a SubmitListener held weakly. start stores the listener and calls
 * buildRequestAndSubmit, which builds one ProblemSubmitRequest and picks a path by the isDeepLink
 * SDK value. "Y" goes through updateFeedback (updateFeedBackInfo); anything else goes through
 * submitWithRetry (callFeedBackService). Each first attempt refreshes the token once on a 401 and
 * resends through a one-shot method that does not refresh again. Other results end in
 * notifySubmit: 6 with the problem id on success, 7 with 1 on timeout or connect failure, 7 with
 * notifyError's code otherwise.
 */
package com.huawei.phoneservice.feedbackcommon.utils;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.network.restclient.hwhttp.Call;
import com.huawei.phoneservice.faq.base.network.FaqCallback;
import com.huawei.phoneservice.faq.base.network.FaqWebServiceException;
import com.huawei.phoneservice.faq.base.util.BaseSdkUpdateRequest;
import com.huawei.phoneservice.faq.base.util.FaqLogger;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.feedbackcommon.entity.FeedbackInfo;
import com.huawei.phoneservice.feedbackcommon.entity.FeedbackZipBean;
import com.huawei.phoneservice.feedbackcommon.entity.ProblemRequest;
import com.huawei.phoneservice.feedbackcommon.entity.ProblemSubmitRequest;
import com.huawei.phoneservice.feedbackcommon.network.FeedbackWebConstants;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.List;

/**
 * FeedbackSubmitTask.
 */
public class FeedbackSubmitTask extends FeedbackSubmitBase {
    /**
     * Left off the request when null.
     */
    private List<String> zipFilePaths;
    private FeedbackInfo feedbackInfo;
    /**
     * Held weakly, so notifications stop silently once the listener is collected.
     */
    private WeakReference<SubmitListener> submitListenerRef;

    public FeedbackSubmitTask(Context context, boolean zipEnabled, List<String> zipFilePaths,
                              List<FeedbackZipBean> zipBeans, FeedbackInfo feedbackInfo) {
        this.context = context;
        this.zipFilePaths = zipFilePaths;
        this.feedbackInfo = feedbackInfo;
        this.zipEnabled = zipEnabled;
        this.zipBeans = zipBeans;
    }

    /**
     * Returns null when start got no listener or it was collected; every notification checks for
     * this.
     */
    private SubmitListener getListener() {
        return submitListenerRef != null ? submitListenerRef.get() : null;
    }

    /**
     * A null listener keeps any listener from an earlier call.
     */
    public void start(SubmitListener listener) {
        if (listener != null) {
            submitListenerRef = new WeakReference<>(listener);
        }
        buildRequestAndSubmit();
    }

    /**
     * Build the submit request from the current feedback state and start
     * the submit network task.
     */
    @Override
    protected void buildRequestAndSubmit() {
        // With no feedbackInfo nothing is sent and the listener is never notified.
        if (feedbackInfo == null) {
            return;
        }
        ProblemSubmitRequest problemSubmitRequest = new ProblemSubmitRequest();
        problemSubmitRequest.setParentProblemId(feedbackInfo.getProblemId());
        // Each SDK value is read once here at build time; only the access token is replaced later,
        // on the 401 path.
        problemSubmitRequest.setProblemSourceCode(FaqSdk.getSdk().getSdk("channel"));
        problemSubmitRequest.setCountryCode(FaqSdk.getSdk().getSdk("country"));
        problemSubmitRequest.setLanguageCode(FaqSdk.getSdk().getSdk("languageCode"));
        problemSubmitRequest.setEmuiLanguageCode(FaqSdk.getSdk().getSdk("language"));
        problemSubmitRequest.setProblemDesc(feedbackInfo.getProblemDesc());
        problemSubmitRequest.setContact(feedbackInfo.getContact());
        if (zipFilePaths != null) {
            problemSubmitRequest.setAttachs(zipFilePaths);
        }
        problemSubmitRequest.setSn(FaqSdk.getSdk().getSdk("shaSN"));
        problemSubmitRequest.setEmuiVersion(FaqSdk.getSdk().getSdk("emuiVersion"));
        problemSubmitRequest.setAppVersion(FaqSdk.getSdk().getSdk("appVersion"));
        problemSubmitRequest.setModel(FaqSdk.getSdk().getSdk("model"));
        problemSubmitRequest.setAccessToken(FaqSdk.getSdk().getSdk("accessToken"));
        String softversion = FaqSdk.getSdk().getSdk("softversion");
        if (!TextUtils.isEmpty(softversion)) {
            problemSubmitRequest.setSoftversion(softversion);
        }
        if (!TextUtils.isEmpty(feedbackInfo.getSrCode())) {
            problemSubmitRequest.setSrno(feedbackInfo.getSrCode());
        }
        problemSubmitRequest.setProblemCatalogCode(feedbackInfo.getProblemType());
        if (!TextUtils.isEmpty(String.valueOf(feedbackInfo.getAssociatedId()))) {
            problemSubmitRequest.setId(Long.valueOf(feedbackInfo.getAssociatedId()));
            problemSubmitRequest.setUniqueCode(feedbackInfo.getUniqueCode());
        }
        // The log path is the zip name plus ".zip" (e.g. "fb123" gives "fb123.zip"); upload URLs
        // are attached only when zipping is on.
        if (zipEnabled) {
            problemSubmitRequest.setLogPath(feedbackInfo.getZipFileName() + ".zip");
            problemSubmitRequest.setUploadUrls(zipBeans);
        }
        // notifyError reads this flag again, so whether 401 and 405 are passed through depends on
        // its value when the error arrives.
        if ("Y".equals(FaqSdk.getSdk().getSdk("isDeepLink"))) {
            updateFeedback(problemSubmitRequest);
        } else {
            submitWithRetry(problemSubmitRequest);
        }
    }

    /**
     * Submit the request once, without access-token retry.
     */
    private void submitRequest(ProblemSubmitRequest submitRequest) {
        // This is the resend after a token refresh from submitWithRetry. A second 401 is not
        // refreshed and goes to notifyError, and success here leaves the zip file in place.
        Call callService = FeedbackCommonManager.INSTANCE.callFeedBackService(context, submitRequest,
                new FaqCallback<ProblemRequest>(ProblemRequest.class, null) {
                    @Override
                    public void onResult(Throwable throwable, ProblemRequest problemRequest) {
                        if (throwable == null && problemRequest != null) {
                            // Success sends 6 with the server's problemId and -1 as the error
                            // code.
                            notifySubmit(6, -1, problemRequest.problemId);
                        } else {
                            if (throwable instanceof SocketTimeoutException
                                    || throwable instanceof ConnectException) {
                                notifySubmit(7, 1, null);
                            } else {
                                // A missing body with no throwable, or any Throwable other than
                                // FaqWebServiceException, reports code 3.
                                try {
                                    // A null argument makes notifyError report 3. Any exception
                                    // from it or from the listener is logged, and the listener
                                    // gets no further notice.
                                    notifyError(throwable instanceof FaqWebServiceException
                                            ? (FaqWebServiceException) throwable : null);
                                } catch (Exception e) {
                                    FaqLogger.e("SubmitTask", e.getMessage());
                                }
                            }
                        }
                    }
                });
        // Only the latest Call is kept; clear() drops the old reference but does not cancel that
        // call.
        if (serviceCallRef != null) {
            serviceCallRef.clear();
        }
        serviceCallRef = new WeakReference<>(callService);
    }

    /**
     * Submit the request, deleting the zip file on success and refreshing
     * the access-token once on 401.
     */
    private void submitWithRetry(ProblemSubmitRequest request) {
        Call callService = FeedbackCommonManager.INSTANCE.callFeedBackService(context, request,
                new FaqCallback<ProblemRequest>(ProblemRequest.class, null) {
                    @Override
                    public void onResult(Throwable throwable, ProblemRequest problemRequest) {
                        // A null body without a throwable counts as a failure; it is not a
                        // FaqWebServiceException, so it ends with code 3.
                        boolean success = throwable == null && problemRequest != null;
                        if (success) {
                            // The zip is deleted only after a confirmed submit, so a failed
                            // attempt keeps the file for another try.
                            ZipUtil.deleteFile(new File(FeedbackWebConstants.getZipFilePath(context)));
                            notifySubmit(6, -1, problemRequest.problemId);
                            return;
                        }
                        // The refresh happens only for a FaqWebServiceException with code 401
                        // while haveSdkErr("accessToken") is true; every other failure falls to
                        // the timeout or error branch.
                        boolean shouldUpdateAccessToken = throwable instanceof FaqWebServiceException
                                && ((FaqWebServiceException) throwable).errorCode == HttpURLConnection.HTTP_UNAUTHORIZED
                                && FaqSdk.getISdk().haveSdkErr("accessToken");
                        if (shouldUpdateAccessToken) {
                            // On the first accessToken update the listener unregisters itself and
                            // clears updateRequestRef. It then puts the new token on baseRequest
                            // and resends through submitRequest, so one update triggers one
                            // resend.
                            BaseSdkUpdateRequest callback = new BaseSdkUpdateRequest<ProblemSubmitRequest>(request) {
                                @Override
                                public void onCallback(String key, String oldToken, String token, ProblemSubmitRequest baseRequest) {
                                    if ("accessToken".equals(key)) {
                                        FaqSdk.getISdk().unregisterUpdateListener(this);
                                        if (updateRequestRef != null) {
                                            updateRequestRef.clear();
                                            updateRequestRef = null;
                                        }
                                        baseRequest.setAccessToken(token);
                                        submitRequest(baseRequest);
                                    }
                                }
                            };
                            if (updateRequestRef != null) {
                                updateRequestRef.clear();
                            }
                            // updateRequestRef tracks the most recently registered refresh
                            // listener.
                            updateRequestRef = new WeakReference<BaseSdkUpdateRequest>(callback);
                            // Registered before onSdkErr so a token delivered during that call is
                            // not missed; the current token is passed along with the error.
                            FaqSdk.getISdk().registerUpdateListener(callback);
                            FaqSdk.getISdk().onSdkErr("accessToken",
                                    FaqSdk.getSdk().getSdk("accessToken"));
                        } else if (throwable instanceof SocketTimeoutException
                                || throwable instanceof ConnectException) {
                            // Timeout and connect failures report 1 whatever the deep-link flag
                            // is.
                            notifySubmit(7, 1, null);
                        } else {
                            try {
                                notifyError(throwable instanceof FaqWebServiceException
                                        ? (FaqWebServiceException) throwable : null);
                            } catch (Exception e) {
                                FaqLogger.e("SubmitTask", e.getMessage());
                            }
                        }
                    }
                });
        if (serviceCallRef != null) {
            serviceCallRef.clear();
        }
        serviceCallRef = new WeakReference<>(callService);
    }

    /**
     * progress, erroCode and extra pass through unchanged; with no live listener this does
     * nothing.
     */
    private void notifySubmit(int progress, int erroCode, String extra) {
        SubmitListener listener = getListener();
        if (listener != null) {
            listener.submitNotify(progress, erroCode, extra);
        }
    }

    /**
     * Report a submit error; in deep-link mode 401 and 405 are passed on, otherwise 3.
     */
    private void notifyError(FaqWebServiceException error) {
        // Example: a 405 in deep-link mode reports 405; the same 405 outside deep-link mode, a
        // 500, or a null error reports 3.
        int errorCode = 3;
        if (error != null && "Y".equals(FaqSdk.getSdk().getSdk("isDeepLink"))) {
            if (error.errorCode == HttpURLConnection.HTTP_UNAUTHORIZED
                    || error.errorCode == 405) {
                errorCode = error.errorCode;
            }
        }
        notifySubmit(7, errorCode, null);
    }

    /**
     * Update the feedback info, refreshing the access-token once on 401.
     */
    private void updateFeedback(ProblemSubmitRequest request) {
        // Success here does not delete the zip file. After a 401 refresh, the request is resent
        // through submitAndCleanZip, which also goes through updateFeedBackInfo.
        Call call = FeedbackCommonManager.INSTANCE.updateFeedBackInfo(context, request,
                new FaqCallback<ProblemRequest>(ProblemRequest.class, null) {
                    @Override
                    public void onResult(Throwable throwable, ProblemRequest problemRequest) {
                        // The failure rules match submitWithRetry: a refresh on a handled 401, 1
                        // on timeout or connect failure, notifyError otherwise.
                        boolean success = throwable == null && problemRequest != null;
                        if (success) {
                            notifySubmit(6, -1, problemRequest.problemId);
                            return;
                        }
                        boolean shouldUpdateAccessToken = throwable instanceof FaqWebServiceException
                                && ((FaqWebServiceException) throwable).errorCode == HttpURLConnection.HTTP_UNAUTHORIZED
                                && FaqSdk.getISdk().haveSdkErr("accessToken");
                        if (shouldUpdateAccessToken) {
                            // This uses the same one-shot listener pattern as submitWithRetry, but
                            // the resend goes to submitAndCleanZip.
                            BaseSdkUpdateRequest callback = new BaseSdkUpdateRequest<ProblemSubmitRequest>(request) {
                                @Override
                                public void onCallback(String key, String oldToken, String token, ProblemSubmitRequest baseRequest) {
                                    if ("accessToken".equals(key)) {
                                        FaqSdk.getISdk().unregisterUpdateListener(this);
                                        if (updateRequestRef != null) {
                                            updateRequestRef.clear();
                                            updateRequestRef = null;
                                        }
                                        baseRequest.setAccessToken(token);
                                        submitAndCleanZip(baseRequest);
                                    }
                                }
                            };
                            if (updateRequestRef != null) {
                                updateRequestRef.clear();
                            }
                            updateRequestRef = new WeakReference<BaseSdkUpdateRequest>(callback);
                            FaqSdk.getISdk().registerUpdateListener(callback);
                            FaqSdk.getISdk().onSdkErr("accessToken",
                                    FaqSdk.getSdk().getSdk("accessToken"));
                        } else if (throwable instanceof SocketTimeoutException
                                || throwable instanceof ConnectException) {
                            notifySubmit(7, 1, null);
                        } else {
                            try {
                                notifyError(throwable instanceof FaqWebServiceException
                                        ? (FaqWebServiceException) throwable : null);
                            } catch (Exception e) {
                                FaqLogger.e("SubmitTask", e.getMessage());
                            }
                        }
                    }
                });
        if (serviceCallRef != null) {
            serviceCallRef.clear();
        }
        serviceCallRef = new WeakReference<>(call);
    }

    /**
     * Submit the request once, deleting the zip file on success.
     */
    private void submitAndCleanZip(ProblemSubmitRequest request) {
        // One-shot resend for the deep-link path. It has no 401 branch, so a second 401 reaches
        // notifyError, which reports 401 if isDeepLink is still "Y".
        Call call = FeedbackCommonManager.INSTANCE.updateFeedBackInfo(context, request,
                new FaqCallback<ProblemRequest>(ProblemRequest.class, null) {
                    @Override
                    public void onResult(Throwable throwable, ProblemRequest problemRequest) {
                        boolean success = throwable == null && problemRequest != null;
                        if (success) {
                            // The deleted path comes from FeedbackWebConstants for the context,
                            // not from zipFilePaths.
                            ZipUtil.deleteFile(new File(FeedbackWebConstants.getZipFilePath(context)));
                            notifySubmit(6, -1, problemRequest.problemId);
                        } else if (throwable instanceof SocketTimeoutException
                                || throwable instanceof ConnectException) {
                            notifySubmit(7, 1, null);
                        } else {
                            try {
                                notifyError(throwable instanceof FaqWebServiceException
                                        ? (FaqWebServiceException) throwable : null);
                            } catch (Exception e) {
                                FaqLogger.e("SubmitTask", e.getMessage());
                            }
                        }
                    }
                });
        // The same replacement rule as the other send methods: only the newest Call stays
        // referenced.
        if (serviceCallRef != null) {
            serviceCallRef.clear();
        }
        serviceCallRef = new WeakReference<>(call);
    }
}
