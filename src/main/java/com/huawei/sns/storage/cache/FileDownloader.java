/*
 * Downloads a URL with an HTTP GET and streams a successful response body into the given file,
 * returning whether that copy succeeded. While the request runs, the file's canonical path is
 * registered as a key on the ImageFetcher. The finally block removes the key again, so it is
 * dropped on success, on a failed response and on IOException alike. A null file or a blank URL
 * returns false before any key is added.
 */
package com.huawei.sns.storage.cache;

import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.util.protocol.http.HttpUtils;
import com.huawei.sns.util.protocol.http.Response;

import java.io.File;
import java.io.IOException;

public final class FileDownloader {
    private static final String TAG = "p";
    public static boolean downloadToFile(ImageFetcher imageFetcher, String downloadUrl, File outFile) {
        if (outFile == null || downloadUrl == null|| downloadUrl.trim().length()==0 ) {
            return false;
        }

        try {
            imageFetcher.addKey(outFile.getCanonicalPath());
        } catch (IOException e) {
            HwsnsLogger.warn(TAG, "getCanonicalPath IOException");
        }

        Response response = null;
        try {
            response = HttpUtils.get(downloadUrl);

            if (response.isSuccessful()) {
                HwsnsLogger.info(TAG, "download success. begin write file.");
                return FileUtil2.copyStreamToFile(response.getBody().byteStream(), outFile, response.getBody().getContentLength());
            }

            return false;
        } catch (IOException e) {
            HwsnsLogger.warn(TAG, "download file failed.");
            return false;
        } finally {
            IoUtils4.closeQuietly(response);
            try {
                // This runs after every return inside the try; outFile cannot be null here because
                // of the check at the top.
                imageFetcher.removeKey(outFile.getCanonicalPath());
            } catch (IOException e) {
                HwsnsLogger.warn(TAG, "download IOException");
            }
        }
    }
}
