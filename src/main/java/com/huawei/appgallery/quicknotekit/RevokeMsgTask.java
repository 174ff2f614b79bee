/*
 * Runs a message query through the IM service for a RevokeMsgRequest and turns the outcome into a
 * RevokeMsgResult. runRequest submits a RevokeMsgCallback to TaskExecutor2 and blocks on a
 * one-count latch for up to ten seconds. The callback counts the latch down on each of its return
 * paths, after which runRequest reads the future. Any other request type, a timeout or an
 * interruption yields the result (-1, "", "0").
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.imsnssdk.api.IMService;
import com.huawei.hms.imsnssdk.api.message.base.MessageSendInfo;
import com.huawei.hms.imsnssdk.api.message.base.QueryResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 撤回消息的实现类
 */
public class RevokeMsgTask extends ApiAsyncTask {
    public RevokeMsgTask(ImRequest request, ResultListener listener) {
        super(request, listener);
    }

    @Override
    public TaskResult2 runRequest() {
        // A request of the wrong type returns at once with the same result used for timeouts.
        if (!(this.request instanceof RevokeMsgRequest)) {
            return new RevokeMsgResult(-1, "", "0");
        } else {
            RevokeMsgRequest temp = (RevokeMsgRequest) this.request;
            MessageSendInfo sendInfo = temp.getMessageInfo();
            IMService client = ImModuleManager.getInstance().getService(this.cacheKey, temp.getContext());
            CountDownLatch latch = new CountDownLatch(1);
            TaskFuture future = TaskExecutor2.getInstance()
                .submit(new RevokeMsgTask.RevokeMsgCallback(sendInfo, latch, client));

            try {
                // await returns false once ten seconds pass without a count-down; the task is then
                // cancelled and the fallback result returned.
                if (latch.await(10L, TimeUnit.SECONDS)) {
                    QueryResult result = (QueryResult) future.get();
                    // The result code passes through unchanged, and the status code is carried as
                    // its decimal string.
                    return new RevokeMsgResult(result.getResultCode(), "", String.valueOf(result.getStatusCode()));
                }

                HwsnsLogger.info("SendRevokeMsgTask", "SendRevokeMsg over time.");
                future.cancel();
            } catch (InterruptedException e) {
                HwsnsLogger.error("SendRevokeMsgTask", "SendRevokeMsg meet error.");
            }

            return new RevokeMsgResult(-1, "", "0");
        }
    }

    private static class RevokeMsgCallback implements Transformer<QueryResult> {
        MessageSendInfo request;
        CountDownLatch latch;
        IMService handler;

        RevokeMsgCallback(MessageSendInfo request, CountDownLatch latch, IMService handler) {
            this.request = request;
            this.latch = latch;
            this.handler = handler;
        }

        @Override
        public QueryResult transform(Cancellable cancellable) {
            Context context = AppContext2.getAppContext();
            if (!PushUtils.isNetworkAvailable(context)) {
                this.latch.countDown();
                return new QueryResult(0L, 418);
            } else if (this.handler == null) {
                HwsnsLogger.error("SendRevokeMsgTask", "handler is null");
                this.latch.countDown();
                return new QueryResult(0L, 418);
            } else {
                QueryResult result = this.handler.queryMessages(this.request);
                this.latch.countDown();
                return result;
            }
        }
    }
}
