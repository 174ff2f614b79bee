/*
 * Gives ExoPlayer HTTP data sources that report how long each open takes and how it fails. When
 * the base factory's createDataSource runs, it calls createDataSourceInternal with the shared
 * default request properties. That method builds a new ReportingHttpDataSource from the settings
 * captured in the constructor. The stored url is passed on as that source's report id, so every
 * event from sources made here is tagged with it.
 */
package com.huawei.appgallery.videokit.impl.player.exo;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * DragDataSourceFactory
 * 
 */
public final class DragDataSourceFactory extends HttpDataSource.BaseFactory {

    private final String userAgent;

    private final TransferListener transferListener;

    private final int connectTimeoutMs;

    private final int readTimeoutMs;

    private final boolean allowCrossProtocolRedirects;

    private String url;

    public DragDataSourceFactory(String url, String userAgent,
                                 TransferListener transferListener,
                                 int connectTimeoutMs, int readTimeoutMs,
                                 boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.transferListener = transferListener;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
        this.url = url;
    }

    @Override
    protected DefaultHttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        // Each call returns a fresh instance, with url in the reportId slot; a null url leaves
        // that source with no events.
        return new ReportingHttpDataSource(
                url, userAgent, transferListener, connectTimeoutMs, readTimeoutMs,
                allowCrossProtocolRedirects, defaultRequestProperties);
    }
}
