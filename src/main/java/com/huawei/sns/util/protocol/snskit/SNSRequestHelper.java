/*
 * Runs a request through SNSDefaultTask in one of two ways: on the calling thread, returning the
 * reply, or on the core SNS executor, returning the task that was started.
 */
package com.huawei.sns.util.protocol.snskit;

import com.huawei.sns.util.protocol.snskit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snskit.bean.RequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class SNSRequestHelper {
    public static ResponseBean requestSync(RequestBean request) {
        SNSDefaultTask task = new SNSDefaultTask(request, null);
        return task.execute();
    }

    public static SNSDefaultTask requestAsync(RequestBean request, ISNSCallBack callBack) {
        SNSDefaultTask task = new SNSDefaultTask(request, callBack);
        task.executeOn(SNSThreadPools.coreExecutor);
        return task;
    }
}
