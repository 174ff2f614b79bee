/*
 * Opens one HTTP download connection under a time limit. The constructor builds the client once
 * through OkHttpClientProvider; connect checks its inputs, submits a ConnectTask to a fresh
 * single-thread executor and waits on its Future. ConnectTask builds the request from the
 * RequestRecord: the URL in key, a byte range, extra headers and a log-linking map with a
 * trace_id. It executes the request and packs the response or error into a ConnectResult, which
 * connect returns. The caller reads finished, response and exception from that result.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.download.DownloadException;
import com.huawei.hms.framework.network.download.internal.utils.HiAppLog;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 下载连接
 */
public class DownloadConnector {
    /**
     * Set once in the constructor; when it is null, every call to connect returns null.
     */
    private com.huawei.hms.framework.network.restclient.hwhttp.HttpClient httpClient;

    /**
     * constructor of downloadconnector
     *
     * @param config config information
     * @param builder http client
     */
    public DownloadConnector(com.huawei.hms.framework.network.download.DownloadConfig config,
            com.huawei.hms.framework.network.restclient.hwhttp.HttpClient builder) {
        OkHttpClientProvider clentProvider = new OkHttpClientProvider(config, builder);
        httpClient = clentProvider.createHttpClient();
    }

    /**
     * Returns null without throwing when no client was built, when options.key is empty, or when
     * the submit is rejected. A null or bean-less task throws instead.
     */
    public ConnectResult connect(DownloadTask task, RequestRecord options) throws DownloadException {
        if (httpClient == null) {
            return null;
        }

        if (StringUtils.isEmpty(options.key)) {
            return null;
        }

        if (task == null || task.getRequest() == null) {
            throw new DownloadException("task or taskBean is null");
        }

        // A new executor for each call, shut down right after the submit: shutdown still lets the
        // already submitted task run, then lets the thread end instead of keeping it for reuse.
        ExecutorService executor = ExecutorsUtils.newSingleThreadExecutor("Download_Task_Submit");
        // Used only when the wait fails; a successful get replaces it with the result built by
        // ConnectTask.
        ConnectResult connectResult = new ConnectResult();
        ConnectTask connectTask = new ConnectTask(options, task, task.getRequest());
        Future<ConnectResult> future = null;
        try {
            future = executor.submit(connectTask);
        } catch (RejectedExecutionException e) {
            HiAppLog.warn("DownloadUtils", "This Task has taskExecutor RejectedExecutionException!");
        }
        executor.shutdown();
        if (future == null) {
            HiAppLog.warn("DownloadUtils", "This Task ConnectResult future return null");
            return null;
        }
        try {
            // Waits twice the client's connect timeout, e.g. 10 s gives 20 s. Any failure is stored in
            // the locally created result, whose finished flag stays false.
            connectResult = future.get((long) httpClient.getConnectTimeout() * 2, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            // 超时取消
            future.cancel(true);
            // On timeout the worker has been cancelled with interruption. The caller sees a
            // SocketTimeoutException in a result whose response is null.
            connectResult.setException(new SocketTimeoutException("connect timeout"));
        } catch (Exception e) {
            // This branch also receives ExecutionException. ConnectTask.call catches only
            // IOException, so a runtime exception thrown inside it arrives here wrapped and is
            // stored as is.
            future.cancel(true);
            connectResult.setException(e);
        }
        return connectResult;
    }

    /**
     * public static class of connectresult
     */
    public static class ConnectResult {
        /**
         * call status, if finished
         */
        private boolean finished = false;

        /**
         * private attribute of exception object
         */
        private Exception exception = null;

        /**
         * response object
         */
        private com.huawei.hms.framework.network.restclient.hwhttp.Response response = null;

        public Exception getException() {
            return exception;
        }

        public void setRequestCall(com.huawei.hms.framework.network.restclient.hwhttp.RealCall requestCall) {}

        public void setException(Exception exception) {
            this.exception = exception;
        }

        public void setResponse(com.huawei.hms.framework.network.restclient.hwhttp.Response response) {
            this.response = response;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public com.huawei.hms.framework.network.restclient.hwhttp.Response getResponse() {
            return response;
        }

        /**
         * True only when ConnectTask's execute call returned; every failure path leaves it false
         * with the exception set.
         */
        public boolean isFinished() {
            return finished;
        }
    }

    /**
     * Runs on the executor thread and reads the enclosing connector's httpClient, which needs a
     * non-static inner class.
     */
    private class ConnectTask implements Callable<ConnectResult> {
        /**
         * private attribute of options
         */
        private RequestRecord options;

        /**
         * private attribute of downloadinformation
         */
        private com.huawei.hms.framework.network.download.DownloadRequest downloadInfo;

        /**
         * download task
         */
        private DownloadTask task;

        public ConnectTask(RequestRecord options, DownloadTask task,
                com.huawei.hms.framework.network.download.DownloadRequest info) {
            this.options = options;
            this.downloadInfo = info;
            this.task = task;
        }

        /**
         * Copies the request's finish info onto the task after execute. Missing pieces are skipped
         * and any exception is only logged, so a failure here never changes the connect result.
         */
        void collectFinishInfo(com.huawei.hms.framework.network.restclient.hwhttp.RealCall requestCall) {
            try {
                if (requestCall != null && requestCall.request() != null
                        && requestCall.request().getFinishedInfo() != null) {
                    String finishInfo = requestCall.request().getFinishedInfo();
                    task.setFinishInfo(finishInfo);
                }
            } catch (Exception e) {
                HiAppLog.warn("DownloadUtils", "collectFinisheInfo ioexception");
            }
        }

        @Override
        public ConnectResult call() {
            ConnectResult connectResult = new ConnectResult();
            try {
                com.huawei.hms.framework.network.restclient.hwhttp.Request.Builder builder =
                        new com.huawei.hms.framework.network.restclient.hwhttp.Request.Builder();
                builder.url(options.key);

                long start = options.startTime;
                long end = options.endTime;
                String range = "";
                // Range rules: start 100 and end 199 give "bytes=100-199"; start 100 and end -1
                // give the open range "bytes=100-". A negative start, or an end below start other
                // than -1, sends no Range header.
                if (start >= 0 && end >= start) {
                    range = "bytes=" + start + "-" + end;
                }

                if (end == -1 && start >= 0) {
                    range = "bytes=" + start + "-";
                }

                if (!StringUtils.isEmpty(range)) {
                    builder.addHeader("Range", range);
                }

                // Extra headers are added after Range, in the map's iteration order; a null or
                // empty map adds nothing.
                if (options.headers != null && !options.headers.isEmpty()) {
                    for (Map.Entry<String, String> entry : options.headers.entrySet()) {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }
                }

                // Guarantees the map handed to the builder holds a trace_id, using a random UUID
                // when missing. A null map is replaced by a new one passed to downloadInfo.setLogLinking.
                Map<String, String> loglinking = downloadInfo.getLogLinking();
                if (loglinking == null) {
                    loglinking = new HashMap<String, String>();
                    HiAppLog.info("DownloadUtils", "use default uuid for linking");
                    loglinking.put("trace_id", UUID.randomUUID().toString());
                    downloadInfo.setLogLinking(loglinking);
                } else {
                    if (loglinking.get("trace_id") == null) {
                        HiAppLog.info("DownloadUtils", "the loginfo isn't contain trance_id!");
                        loglinking.put("trace_id", UUID.randomUUID().toString());
                    }
                }
                builder.logLinking(downloadInfo.getLogLinking());

                com.huawei.hms.framework.network.restclient.hwhttp.RealCall requestCall = httpClient.newCall(builder.build());
                connectResult.setRequestCall(requestCall);
                // execute blocks this worker thread; the timed get in connect is what bounds the
                // caller's wait.
                com.huawei.hms.framework.network.restclient.hwhttp.Response response = requestCall.execute();
                collectFinishInfo(requestCall);
                // Set only after execute returns, so finished marks that a response arrived; an
                // IOException from execute leaves it false with the exception stored.
                connectResult.setFinished(true);
                connectResult.setResponse(response);

            } catch (IOException e) {
                connectResult.setException(e);
            }
            return connectResult;
        }
    }
}
