/*
 * Drives a feedback submission, optionally preceded by uploading a log archive, and routes its
 * outcome through a message handler. A numeric status holds back a failure while the screen is
 * paused and replays it on resume. Success (message 6), failure (message 7) and a re-upload
 * request (message 100) all arrive in handleMessage. initHandler must run before any message can
 * be posted, and release drops the handler again.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.phoneservice.faq.base.util.FaqHandler;
import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedback.mvp.base.BasePresenter;
import com.huawei.phoneservice.feedback.mvp.base.Presenter;
import com.huawei.phoneservice.feedbackcommon.network.FeedbackWebConstants;
import com.huawei.phoneservice.feedbackcommon.utils.SdkProblemManager;

import java.io.File;

/**
 * 反馈提交方法类
 */
public class FeedbackSubmitPresenter extends BasePresenter<FeedbackSubmitView> implements Presenter, FaqHandler.CallBack {

    // submitStatus: 0 idle, 1 paused, 2 submit pending, 3 error pending
    private int submitStatus;

    /**
     * True from startSubmit until a success, a failure that is not deferred, or a cancel; isIdle
     * reports its negation.
     */
    private boolean submitting;

    /**
     * Only recorded; nothing in this class reads it back.
     */
    private boolean success;

    // The feedback's flag; 2 means the feedback goes with a log archive.
    private int requestType;

    // The folder of the log archive.
    private String zipFilePath;

    // The latest error kept while the submission is paused.
    private String errorMessage;

    private Context context;

    /**
     * Created in initHandler and nulled in release; callers check for null because messages may
     * arrive after release.
     */
    private FaqHandler handler;

    public FeedbackSubmitPresenter(FeedbackSubmitView mView, Context context) {
        super(mView);
        this.context = context;
    }

    @Override
    public void initHandler() {
        handler = new FaqHandler(this);
    }

    public void onProgress(int current, int total) {}

    /**
     * start submit
     *
     * @param context context
     * @param zipFailure
     */
    public void startSubmit(Context context, boolean zipFailure) {
        // The model is prepared before the flag is read, and the archive folder is resolved before
        // any upload so that message 100 can reuse it.
        model.prepareSubmit();
        submitting = true;
        submitStatus = 0;
        requestType = model.getFeedbackInfo().getFlag();
        zipFilePath = FeedbackWebConstants.getZipFilePath(context);
        // Only a flag of 2 with zipFailure set uploads the archive first. The file path is folder
        // + separator + zip name + ".zip". Every other case submits straight away.
        if (zipFailure && requestType == 2) {
            File file = new File(zipFilePath + File.separator + model.getFeedbackInfo().getZipFileName() + ".zip");
            uploadZip(zipFilePath, true, file.length(), file.getName());
        } else {
            submit(null);
        }
    }


    @Override
    protected void onSubmitFinished(boolean isSuccess) {
        success = isSuccess;
        // A successful upload leads straight into the feedback submission. A failed one is sent as
        // message 7, so it follows the same deferral rules as any other error.
        if (isSuccess) {
            submit(null);
        } else if (handler != null){
            handler.sendMessage(handler.obtainMessage(7, context.getString(R.string.feedback_sdk_feedback_failed)));
        }
    }

    @Override
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public boolean isIdle() {
        return !submitting;
    }

    public void markPending() {
        // Pausing only takes effect from the idle state 0, so a stored error (3) is not
        // overwritten by a second pause.
        if (submitStatus == 0) {
            submitStatus = 1;
        }
    }

    /**
     * 1 returns to 0. 2 returns to 0 and submits. 3 with a saved message returns to 0 and reposts
     * it as message 7, which is then handled as a normal failure because the status is 0 again.
     */
    public void resumeSubmit() {
        if (submitStatus == 1) {
            submitStatus = 0;
        } else if (submitStatus == 2) {
            submitStatus = 0;
            submit(null);
        } else if (submitStatus == 3 &&
                !(TextUtils.isEmpty(errorMessage))) {
            submitStatus = 0;
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(7, errorMessage));
            }
        }
    }

    /**
     * Pending messages are dropped first, so a late result cannot arrive after the cancel. The
     * cancel handle is told true before cleanup and false after it, and the SDK listener gets code
     * -1 with an empty message.
     */
    public void cancelSubmit() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != cancelInterface) {
            cancelInterface.isCancel(true);
        }
        model.finishSubmit();
        submitting = false;
        if (SdkProblemManager.getManager().getSdkListener() != null) {
            SdkProblemManager.getManager().getSdkListener().onSubmitResult(-1, null,
                    model.getFeedbackInfo().getProblemId(), model.getFeedbackInfo().getSrCode(), "");
        }
        submitStatus = 0;
        if (null != cancelInterface) {
            cancelInterface.isCancel(false);
        }
    }

    /**
     * start zip compression
     */
    public void compressZip() {
        SdkProblemManager.getManager().zipCompress(context, this);
    }

    @Override
    public void handleMessage(int what, Message msg) {
        String message;
        switch (what) {
            case 6:
                submitStatus = 0;
                errorMessage = null;
                message = (String) msg.obj;
                model.finishSubmit();
                model.onSubmitSuccess(message);
                submitting = false;
                break;
            case 7:
                message = (String) msg.obj;
                // While paused, the error is kept instead of shown. For example, markPending sets
                // 1, an error then sets 3 and stores its text, and resumeSubmit later replays it.
                if (submitStatus != 0) {
                    submitStatus = 3;
                    errorMessage = message;
                } else {
                    submitStatus = 0;
                    errorMessage = null;
                    model.finishSubmit();
                    model.onSubmitFailed(message);
                    submitting = false;
                    if (SdkProblemManager.getManager().getSdkListener() != null) {
                        SdkProblemManager.getManager().getSdkListener().onSubmitResult(-1, null,
                                model.getFeedbackInfo().getProblemId(), model.getFeedbackInfo().getSrCode(), message);
                    }
                }
                break;
            case 100:
                // Keeps the returned cancel handle so cancelSubmit can stop this re-upload.
                cancelInterface = SdkProblemManager.getManager().reUploadZipWithCancel(context, zipFilePath, true,
                        model.getFeedbackInfo().getLogsSize(), model.getFeedbackInfo().getZipFileName(), this);
                break;
            default:
                break;
        }
    }
}
