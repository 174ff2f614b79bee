/*
 * Wraps the default HTTP data source so that each open is timed and its outcome is sent as a
 * VideoEvent on the shared event bus, tagged with the report id given at construction. With a null
 * report id nothing is dispatched, and loading works the same.
 */
package com.huawei.appgallery.videokit.impl.player.exo;

import android.os.SystemClock;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.huawei.appgallery.quicknotekit.EventBusDispatcher;
import com.huawei.appgallery.videokit.impl.eventbus.VideoEvent;

/**
 * ReportingHttpDataSource
 * 
 */
public class ReportingHttpDataSource extends DefaultHttpDataSource {

    private String reportId;

    public ReportingHttpDataSource(String reportId, String userAgent, TransferListener listener,
                                   int connectTimeoutMillis, int readTimeoutMillis,
                                   boolean allowCrossProtocolRedirects,
                                   RequestProperties defaultRequestProperties) {
        super(userAgent, connectTimeoutMillis, readTimeoutMillis, allowCrossProtocolRedirects,
                defaultRequestProperties);
        if (listener != null) {
            addTransferListener(listener);
        }
        this.reportId = reportId;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        // elapsedRealtime is monotonic, so the measured span is not affected by wall-clock
        // changes; it covers the connection and response checks that super.open performs.
        long startTime = SystemClock.elapsedRealtime();
        long result;
        try {
            result = super.open(dataSpec);
            long openSpendTime = SystemClock.elapsedRealtime() - startTime;
            if (reportId != null) {
                EventBusDispatcher.getInstance().dispatchEvent(
                        new VideoEvent(reportId, 6, 5, openSpendTime));
            }
        } catch (HttpDataSourceException e) {
            // A bad HTTP status and a rejected content type share one event kind. Any other open
            // failure, such as a connection error, gets another kind. Both carry the exception
            // message.
            if (e instanceof InvalidResponseCodeException
                    || e instanceof HttpDataSource.InvalidContentTypeException) {
                if (reportId != null) {
                    EventBusDispatcher.getInstance().dispatchEvent(
                            new VideoEvent(reportId, 6, 3,
                                    e.getMessage()));
                }
            } else if (reportId != null) {
                EventBusDispatcher.getInstance().dispatchEvent(
                        new VideoEvent(reportId, 6, 4,
                                e.getMessage()));
            }
            // The exception is rethrown after reporting, so the player still sees and handles the
            // failure just as it would with the plain source.
            throw e;
        }
        return result;
    }
}
