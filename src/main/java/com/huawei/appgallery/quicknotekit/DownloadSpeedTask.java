/*
 * Measures download speed as one network diagnosis task and reports the outcome through the
 * inherited diagnoseTaskImpl. run takes the first GRS map entry tagged AHEADCONN, resolves its
 * domain, replaces the last path segment with diagnose.apk, and downloads that file on a separate
 * DownloadThread for at most 20 seconds. The inner thread counts its 1024-byte buffer reads in the
 * shared volatile chunkCount, and run turns that count into reads per second once its wait ends. A
 * state of 2 or 1 and a text summary go to onTaskResult whether or not a URL was found.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.netdiagnosekit.api.DiagnoseParam;
import com.huawei.appgallery.netdiagnosekit.impl.DiagnoseManager;
import com.huawei.secure.android.common.util.SafeString;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class DownloadSpeedTask extends AbstractDiagnoseTask {
    private static final String TAG = "DownloadTask";

    private long startTime;
    private long endTime;
    /**
     * Written only by DownloadThread and read by run after the join; volatile so run sees the
     * latest count.
     */
    private volatile int chunkCount;
    private String url;
    private int speed;
    private DiagnoseParam param;

    public DownloadSpeedTask(DiagnoseManager manager, DiagnoseParam param) {
        super(manager, "DownloadTask");
        this.param = param;
    }

    @Override
    public void run() {
        Map<String, String[]> allUrlAndType = param.getGrsMap();
        if (allUrlAndType != null) {
            boolean hasGetUrl = false;
            // Stops at the first entry, in the map's own iteration order, whose types include
            // AHEADCONN; the flag makes the outer loop exit after the inner break.
            for (Map.Entry<String, String[]> entry : allUrlAndType.entrySet()) {
                if (hasGetUrl) {
                    break;
                }
                String[] types = entry.getValue();
                for (String category : types) {
                    if (category.equals("AHEADCONN")) {
                        String rawUrl = entry.getKey() + ":AHEADCONN";
                        IpParseResult result = new IpParseResult(rawUrl);
                        GrsUrlCache.resolveUrl(result);
                        this.url = result.getDomain();
                        hasGetUrl = true;
                        break;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(url)) {
            // The literal "null" is what describeResult reports when no URL was found; speed stays
            // 0, so the state becomes 1.
            url = "null";
            NetDiagnoseLogger.INSTANCE.info(TAG, "query url from grs failed");
        } else {
            startTime = System.currentTimeMillis();
            url = buildApkUrl(url);
            Thread downloadThread = new DownloadThread(url);
            downloadThread.start();
            try {
                // Waits up to 20 s, then interrupts so the reader stops at its next read even if
                // the download is still running.
                downloadThread.join(20 * 1000);
                downloadThread.interrupt();
            } catch (InterruptedException e) {
                NetDiagnoseLogger.INSTANCE.info(TAG, "download task has been interrupted");
                downloadThread.interrupt();
            }
            endTime = System.currentTimeMillis();
            int totalMs = (int) (endTime - startTime);
            // Reads per second, e.g. 3000 reads in 1500 ms give 1000 * 3000 / 1500 = 2000; an
            // elapsed time of 0 ms yields 0 instead of dividing by zero.
            speed = (totalMs == 0 ? 0 : (1000 * chunkCount) / totalMs);
        }
        // A speed above 30 gives state 2; anything else, including the no-URL case, gives 1.
        int state = speed > 30 ? 2 : 1;
        diagnoseTaskImpl.onTaskResult(-107, state, describeResult());
    }

    private String describeResult() {
        StringBuilder result = new StringBuilder();
        result.append("Download Test").append("\n");
        result.append("[url]:[").append(url).append("]\n");
        result.append("[speed]:[").append(speed).append("kB/s]").append("\n");
        return result.toString();
    }

    private class DownloadThread extends Thread {
        private String url;

        DownloadThread(String url) {
            this.url = url;
        }

        public void run() {
            InputStream is = null;
            try {
                URLConnection connection = new URL(url).openConnection();
                connection.setUseCaches(false);
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);
                connection.connect();
                is = connection.getInputStream();
                byte[] buffer = new byte[1024];
                // Each read returns up to 1024 bytes, and the count goes up once per read, not
                // once per byte.
                while (is.read(buffer) != -1) {
                    // Stops reading once the task interrupts this thread after its own wait ended
                    // or was interrupted.
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    chunkCount++;
                }
                String msg = Thread.currentThread().isInterrupted() ? "download thread has been interrupted" : "download finished";
                NetDiagnoseLogger.INSTANCE.info(TAG, msg);
                is.close();
            } catch (SocketTimeoutException e) {
                endTime = 0L;
                NetDiagnoseLogger.INSTANCE.error(TAG, "timeout error");
            } catch (IOException e1) {
                endTime = 0L;
                NetDiagnoseLogger.INSTANCE.error(TAG, "connect error");
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException exception) {
                        NetDiagnoseLogger.INSTANCE.error(TAG, "close input stream failed");
                    }
                }
            }
        }
    }

    private String buildApkUrl(String url) {
        if (url != null) {
            return SafeString.substring(url, 0, url.lastIndexOf("/") + 1) + "diagnose.apk";
        }

        return null;
    }

}
