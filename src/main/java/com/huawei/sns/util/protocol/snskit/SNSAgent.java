/*
 * Static entry points that create SNS and assistant tasks and choose how they run. A task either
 * runs on an SNSThreadPools executor and delivers its result to a callback, or runs on the calling
 * thread and returns the reply. SNS tasks go to the serial or the core executor according to the
 * request's isSerial flag, while assistant tasks always use the core executor.
 */
package com.huawei.sns.util.protocol.snskit;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snskit.bean.RequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class SNSAgent {
    private static final String TAG = "SNSAgent";

    public static SNSTaskEx startSNSTask(SNSRequestBean request, ISNSCallBack callBack) {
        SNSTaskEx baseSNSTask = new SNSTaskEx(request, callBack);
        executeTask(baseSNSTask, request.isSerial);
        return baseSNSTask;
    }

    public static AssistantTask startAssistantTask(RequestBean request, ISNSCallBack callBack) {
        final AssistantTask assistantTask = new AssistantTask(request, callBack);
        assistantTask.executeOn(SNSThreadPools.coreExecutor);
        return assistantTask;
    }

    public static ResponseBean sendAssistantRequest(RequestBean request) {
        AssistantTask assistantTask = new AssistantTask(request, null);
        // Runs on the calling thread with no callback; the re-login in AssistantTask goes through
        // this method.
        return assistantTask.execute();
    }

    /**
     * Pool counts are read and concatenated only when debug logging is on.
     */
    private static void executeTask(SNSTask task, boolean serial) {
        if (HwsnsLogger.isDebugEnabled()) {
            HwsnsLogger.debug(TAG, "executeTask, ActiveCount:" + SNSThreadPools.coreExecutor.getActiveCount() + ", TaskCount:" + SNSThreadPools.coreExecutor.getTaskCount());
        }
        if (serial) {
            task.executeOn(SNSThreadPools.serialExecutor);
        } else {
            task.executeOn(SNSThreadPools.coreExecutor);
        }
    }


    /**
     * executeSync takes the GET path, which requires the request to be an HttpRequestSpec, and
     * never runs onPostProcess. runSNSRequestSimple posts the JSON body and runs onPostProcess for
     * the requests that need it.
     */
    public static ResponseBean runSNSRequest(RequestBean request) {
        return new SNSTaskEx(request, null).executeSync();
    }

    public static ResponseBean runSNSRequestSimple(RequestBean request) {
        return new SNSTaskEx(request, null).execute();
    }
}
