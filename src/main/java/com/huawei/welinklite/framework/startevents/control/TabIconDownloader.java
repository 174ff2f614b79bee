package com.huawei.welinklite.framework.startevents.control;

import com.huawei.appgallery.quicknotekit.AppLogger;
import com.huawei.appgallery.quicknotekit.FileUtils;
import com.huawei.appgallery.quicknotekit.HttpClientFactory2;
import com.huawei.appgallery.quicknotekit.ServiceTypeHolder;
import com.huawei.secure.android.common.util.SafeString;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TabIconDownloader {

    private String url;
    private String localPath;
    private String saveDir;
    private String iconType;
    /**
     * True when the icon was freshly downloaded, or when a local URL does not match the cached
     * normal path.
     */
    private boolean needUpdate;
    private boolean downloadSuccess;

    private int tabIndex;
    /**
     * Service type captured at construction. It selects which preferences file loadFromCache
     * reads.
     */
    private int taskId;

    /**
     * TabIconDownloader 构造方法
     * @param url      图片地址
     * @param saveDir  存储位置（本地存储）
     * @param iconType 标签图片类型（普通：tabIconNormal；点击：tabIconClicked）
     */
    public TabIconDownloader(String url, String saveDir, String iconType, int tabIndex) {
        this.url = url;
        this.saveDir = saveDir;
        this.iconType = iconType;
        this.tabIndex = tabIndex;
        taskId = ServiceTypeHolder.getServiceType();
    }

    /**
     * 构造本地文件路径
     */
    private String buildLocalPath(String url, String iconType, String saveDir) {
        String name = iconType + SafeString.substring(url, url.lastIndexOf("/") + 1);
        return saveDir + name;
    }

    private void closeAll(Response response, InputStream inputStream, OutputStream outputStream) {
        // Closing the buffered stream flushes any buffered bytes to the file before it is closed.
        FileUtils.closeQuietly(inputStream);
        FileUtils.closeQuietly(outputStream);
        FileUtils.closeQuietly(response);
    }

    private boolean downloadUrlToStream(String urlStr, OutputStream outputStream) {
        Response response = null;
        InputStream inputStream = null;
        BufferedOutputStream bos = null;
        try {
            OkHttpClient httpClient = HttpClientFactory2.getDefaultClient();
            Request.Builder builder = new Request.Builder();
            builder.url(urlStr);
            // Asks for an uncompressed body so that the bytes read can be compared with the
            // declared content length.
            builder.addHeader("Accept-Encoding", "identity");
            response = httpClient.newCall(builder.build()).execute();
            if (!response.isSuccessful()) {
                AppLogger.debug("TabIconGenerator", "downloadUrlToStream error, responseCode: " + response.code());
                return false;
            }
            ResponseBody body = response.body();
            long i64ContentLength = body.contentLength();
            // Only a declared length of 0 is rejected here. An unknown length (-1) passes this
            // check, but it can never equal the byte total, so the method still returns false.
            if (0 == i64ContentLength) {
                AppLogger.debug("TabIconGenerator", "downloadUrlToStream error, body.contentLength() is 0.");
                return false;
            }
            // Both streams use 8 KB buffers to match the copy buffer.
            inputStream = new BufferedInputStream(body.byteStream(), 8 * 1024);
            bos = new BufferedOutputStream(outputStream, 8 * 1024);
            byte[] buffer = new byte[8 * 1024];
            int bytesRead = 0;
            int total = 0;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
                total += bytesRead;
            }
            // 下载的字节数必须与声明的长度一致
            boolean isComplete = i64ContentLength == total;
            if (!isComplete) {
                AppLogger.debug("TabIconGenerator", "downloadUrlToStream error, body.contentLength() != total.");
            }
            return isComplete;
        } catch (Exception exception) {
            AppLogger.warn("TabIconGenerator", "downloadUrlToStream error: Exception");
            return false;
        } finally {
            // Runs on every path, including early returns, so the response and the streams are
            // closed even when a check fails.
            closeAll(response, inputStream, bos);
        }
    }

    /**
     * An existing non-empty file is accepted without any network call, and needUpdate is then
     * false. This means a changed image behind the same file name is not fetched again.
     */
    private boolean downloadImage(String localPath, String url, int index, String iconType) {
        File outputFile = new File(localPath);
        if (outputFile.exists() && 0 != outputFile.length()) {
            needUpdate = false;
            return true;
        }
        needUpdate = true;
        AppLogger.info("TabIconGenerator", "downloadImage: " + url);

        FileOutputStream outputStream = null;
        try {
            // Opening the stream creates or truncates the target file.
            outputStream = new FileOutputStream(outputFile);
            if (!downloadUrlToStream(url, outputStream)) {
                AppLogger.warn("TabIconGenerator", "download tab icon image failed");
                // A failed download leaves a partial or empty file, which is deleted so that a
                // later run retries the fetch instead of reusing the file.
                if (outputFile.exists() && !outputFile.delete()) {
                    AppLogger.warn("TabIconGenerator", "file delete error.");
                }
                return false;
            }
        } catch (FileNotFoundException e) {
            AppLogger.debug("TabIconGenerator", "download tab icon image FileNotFoundException error:");
            return false;
        } catch (Exception exception) {
            AppLogger.debug("TabIconGenerator", "download tab icon image Exception error:Exception");
            return false;
        } finally {
            FileUtils.closeQuietly(outputStream);
        }
        return true;
    }

    private void loadFromCache() {
        localPath = url;
        downloadSuccess = true;
        TabIconCache tabIconCache = TabIconCacheManager.getTabIconCache(taskId, tabIndex);
        if (tabIconCache == null || !iconType.equals("tabIconNormal")
                || !tabIconCache.normalIconPath_.equals(url)) {
            needUpdate = true;
        } else {
            needUpdate = false;
        }
    }

    /**
     * Must be called before the getters. Until then the path is null and both flags are false.
     */
    public void load() {
        if (url.startsWith("local://")) {
            loadFromCache();
        } else {
            localPath = buildLocalPath(url, iconType, saveDir);
            downloadSuccess = downloadImage(localPath, url, tabIndex, iconType);
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    public boolean getNeedUpdate() {
        return needUpdate;
    }

    public boolean getDownloadSuccess() {
        return downloadSuccess;
    }
}
