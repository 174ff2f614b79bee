/*
 * Collects settings for a download manager through chained setters, then build creates a
 * DownloadManagerImpl and hands every collected value to its init in one call. Name and context
 * must be set first; the other values may stay at their defaults.
 */
package com.huawei.hms.framework.network.download;

import android.content.Context;

import com.huawei.hms.framework.network.restclient.hwhttp.HttpClient;

/**
 * builder of downloadManager
 */
public class DownloadManagerBuilder {
    private String name = null;

    private Context context = null;

    private String directory = null;

    private int threadCount = 0;

    private boolean resumable = true;
    private String userAgent = null;

    private HttpClient httpClient;

    /**
     * Starts as a default DownloadConfig so build never passes a null config; setConfig replaces
     * it only with a non-null one.
     */
    private DownloadConfig config = new DownloadConfig();

    /**
     * The construct
     */
    public DownloadManagerBuilder() {
    }

    /**
     * build the download manager
     *
     * @return DownloadManager
     */
    public TaskCreator build() {
        DownloadManagerImpl manager = new DownloadManagerImpl();
        // Both name and context are required; a missing one makes build throw
        // IllegalArgumentException instead of returning an uninitialised manager.
        if (name != null && context != null) {
            manager.init(context, name, directory, threadCount, userAgent, resumable, config, httpClient);
        } else {
            throw new IllegalArgumentException("name==null,please call name() or context == null,please call context()");
        }
        return manager;
    }

    /**
     * set ThreadCount
     *
     * @param threadNum int
     * @return Builder
     */
    public DownloadManagerBuilder setThreadCount(int threadNum) {
        this.threadCount = threadNum;
        return this;
    }

    public DownloadManagerBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * The flag only reaches DownloadUtils.init; tasks built by the manager are marked resumable
     * regardless.
     */
    @Deprecated
    public DownloadManagerBuilder setResumable(boolean resumable) {
        this.resumable = resumable;
        return this;
    }

    /**
     * set config, ignored when null
     *
     * @param config DownloadConfig
     * @return Builder
     */
    public DownloadManagerBuilder setConfig(DownloadConfig config) {
        if (config != null) {
            this.config = config;
        }
        return this;
    }

    /**
     * set name
     *
     * @param name String
     * @return Builder
     */
    public DownloadManagerBuilder setName(String name) {
        this.name = name;
        return this;
    }
}
