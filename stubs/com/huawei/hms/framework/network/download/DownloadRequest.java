// Stand-in for the HMS network download SDK's DownloadRequest: the URLs, target file and listener of one download, and the response it ended with.
package com.huawei.hms.framework.network.download;

import com.huawei.hms.framework.network.restclient.hwhttp.Response2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadRequest {
    private static final int DEFAULT_RETRY_COUNT = 5;
    private static final int DEFAULT_THREAD_COUNT = 1;
    private static final int DEFAULT_BUFFER_SIZE = 8;
    private static final int DEFAULT_CONNECT_TIMEOUT = 30;

    private List<String> urls = new ArrayList<>();
    private List<String> backupUrls = new ArrayList<>();
    private final Map<String, String> headers = new HashMap<>();
    private String fileName;
    private long fileSize;
    private long taskId = -1L;
    private DownloadListener listener;
    private Response2 response;
    private Map<String, String> logLinking;

    /**
     * The first of the URLs, or null when none is set.
     */
    public String getUrl() {
        return urls.isEmpty() ? null : urls.get(0);
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
    }

    public List<String> getBackupUrls() {
        return backupUrls;
    }

    public void setBackupUrls(List<String> backupUrls) {
        this.backupUrls = backupUrls == null ? new ArrayList<String>() : new ArrayList<>(backupUrls);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getRetryCount() {
        return DEFAULT_RETRY_COUNT;
    }

    public int getThreadCount() {
        return DEFAULT_THREAD_COUNT;
    }

    public int getBufferSize() {
        return DEFAULT_BUFFER_SIZE;
    }

    public int getConnectTimeout() {
        return DEFAULT_CONNECT_TIMEOUT;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * The log-linking info (trace_id and the like) sent with each request and reported with the
     * download's event; null until set.
     */
    public Map<String, String> getLogLinking() {
        return logLinking;
    }

    public void setLogLinking(Map<String, String> logLinking) {
        this.logLinking = logLinking;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * The response the download ended with, or null while none has arrived.
     */
    public Response2 getResponse() {
        return response;
    }

    public void setResponse(Response2 response) {
        this.response = response;
    }
}
