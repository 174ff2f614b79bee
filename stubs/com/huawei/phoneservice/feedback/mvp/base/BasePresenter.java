// Stand-in for the feedback SDK's BasePresenter, the base of the problem report page's submit
// presenter: it sends the page's problem (its model) through the SDK's submit task, uploads the log
// archive that goes with it, and hands each outcome to the presenter as the message it handles (6
// sent, with the problem id; 7 failed, with the failure's text; 100 the archive is packed).
package com.huawei.phoneservice.feedback.mvp.base;

import android.os.Message;

import com.huawei.phoneservice.faq.base.util.FaqHandler;
import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedbackcommon.entity.FeedbackInfo;
import com.huawei.phoneservice.feedbackcommon.entity.FeedbackZipBean;
import com.huawei.phoneservice.feedbackcommon.utils.CancelInterface;
import com.huawei.phoneservice.feedbackcommon.utils.FeedbackSubmitTask;
import com.huawei.phoneservice.feedbackcommon.utils.LogZipListener;
import com.huawei.phoneservice.feedbackcommon.utils.SdkProblemManager;
import com.huawei.phoneservice.feedbackcommon.utils.SubmitListener;

import java.util.List;

public abstract class BasePresenter<V extends BaseView>
    implements SubmitListener, LogZipListener, FaqHandler.CallBack {
    protected final V view;

    protected SubmitModel model;

    /**
     * The log archive's upload in flight.
     */
    protected CancelInterface cancelInterface;

    private List<FeedbackZipBean> zipBeans;

    public BasePresenter(V view) {
        this.view = view;
    }

    public void setModel(SubmitModel model) {
        this.model = model;
    }

    /**
     * The log archive's upload ended.
     */
    protected abstract void onSubmitFinished(boolean isSuccess);

    /**
     * Sends the model's problem with its attachments (and, for a feedback with logs, flag 2, where
     * its archive was uploaded); the listener, or this presenter when null, is told the outcome.
     */
    protected void submit(SubmitListener listener) {
        FeedbackInfo info = model.getFeedbackInfo();
        boolean withLogs = info.getFlag() == 2 && zipBeans != null;
        new FeedbackSubmitTask(model.getContext(), withLogs, model.getAttachIds(), withLogs ? zipBeans : null, info)
            .start(listener == null ? this : listener);
    }

    /**
     * Uploads the log archive fileName of the folder, of size bytes.
     */
    protected void uploadZip(String folder, boolean notifyResult, long size, String fileName) {
        cancelInterface = SdkProblemManager.getManager().reUploadZipWithCancel(model.getContext(), folder,
            notifyResult, size, fileName, this);
    }

    @Override
    public void submitNotify(int progress, int errorCode, String problemId) {
        Object text = progress == 6 ? problemId : model.getContext().getString(R.string.feedback_sdk_feedback_failed);
        handleMessage(progress, Message.obtain(null, progress, errorCode, 0, text));
    }

    @Override
    public void onZipCompressed(String zipFileName, long size) {
        if (zipFileName == null) {
            onSubmitFinished(false);
            return;
        }
        model.getFeedbackInfo().setZipFileName(zipFileName);
        model.getFeedbackInfo().setLogsSize(size);
        handleMessage(100, Message.obtain(null, 100));
    }

    @Override
    public void onZipUploaded(boolean success, List<FeedbackZipBean> zipBeans) {
        this.zipBeans = zipBeans;
        onSubmitFinished(success);
    }
}
