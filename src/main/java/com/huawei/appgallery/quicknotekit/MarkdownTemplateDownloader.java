/*
 * Downloads a template file over HTTP into a directory and reports the outcome to a Handler.
 * downloadTemplate checks and parses the URL on the caller's thread, then queues the request on a
 * shared OkHttpClient. The response callback creates the directory, removes any existing file of
 * that name and streams the body to disk. Results are posted through sendResult as Messages whose
 * what is DOWNLOAD_SUCCESSFUL or DOWNLOAD_FAILED. Each message's data bundle carries the file name
 * and, on success, the written path.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.exception.CException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 模板下载
 */
public class MarkdownTemplateDownloader {
    static String getTag(){
        return TAG;
    }

    private final static String TAG = "jf0";

    /**
     * These are the two what codes a handler receives. Every failure message carries an empty
     * filePath.
     */
    private static final int DOWNLOAD_SUCCESSFUL = 2032;

    private static final int DOWNLOAD_FAILED = 2033;

    /**
     * Created lazily by getClient under the class lock and then reused for every download.
     */
    private static OkHttpClient httpClient;

    /**
     * A malformed address becomes a CException with code 9001 and the path in its message, which
     * downloadTemplate handles in one catch.
     */
    private static URL toUrl(String path) throws CException {
        try {
            return new URL(path);
        } catch (MalformedURLException ex) {
            throw new CException(9001, path + " http failure MalformedURLException");
        }
    }

    public static void downloadTemplate(final String templateUrl, final String dirPath, final String fileName, final TemplateHandler handler) {
        // A null or empty URL fails at once on the caller's thread, before any request is built or
        // queued.
        if (TextUtils.isEmpty(templateUrl)) {
            sendResult(handler, DOWNLOAD_FAILED, fileName, "");
            LogUtils2.info(getTag(),"download markdown template failed reasons url is empty");
            return;
        }

        Request request = null;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(toUrl(templateUrl));
            request = builder.build();
        }catch (CException ex){
            sendResult(handler, DOWNLOAD_FAILED, fileName, "");
            LogUtils2.error(getTag(),"download markdown template failed reasons url is err");
            return;
        }

        // OkHttp runs the callback on its own worker thread, so the caller learns the result only
        // through the handler's messages.
        getClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils2.error(getTag(),"download markdown template failed reasons request err");
                sendResult(handler, DOWNLOAD_FAILED, fileName, "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                byte[] buf = new byte[2048];
                int len;
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                File dir = new File(dirPath);
                // The directory must already exist or be creatable. If it is neither, the response
                // body is closed to release the connection before failure is reported.
                if (!dir.exists() && !dir.mkdirs()) {
                    //创建文件夹失败
                    closeBody(response);
                    sendResult(handler, DOWNLOAD_FAILED, fileName, "");
                    LogUtils2.info(getTag(),"download markdown template failed reason mkdirs failed");
                    return;
                }
                File file = new File(dir, fileName);
                // A leftover file of the same name is deleted first. If deletion fails, the
                // download is abandoned before anything is written.
                if(file.exists() && !file.delete()){
                    // 文件删除失败
                    closeBody(response);
                    sendResult(handler, DOWNLOAD_FAILED, fileName, "");
                    LogUtils2.info(getTag(),"download markdown template failed reason delete file failed");
                    return;
                }
                // Only a 2xx response with a body is written to disk. Any other response is closed
                // and reported as a failure.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        inputStream = response.body().byteStream();
                        outputStream = new FileOutputStream(file);
                        // Copies the body in chunks of up to 2048 bytes, writing exactly the count
                        // that each read returns.
                        while ((len = inputStream.read(buf)) != -1) {
                            outputStream.write(buf, 0, len);
                        }
                        outputStream.flush();
                        // Success is reported after the flush but before the streams are closed in
                        // the finally block.
                        sendResult(handler, DOWNLOAD_SUCCESSFUL, fileName, file.getPath());
                        LogUtils2.debug(getTag(),"download markdown template success");
                    } catch (Exception e) {
                        LogUtils2.error(getTag(),"downloadMarkDownTemplate error Exception");
                        sendResult(handler, DOWNLOAD_FAILED, fileName, "");
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                LogUtils2.error(getTag(),"download markdown template failed reasons close InputStream err");
                                sendResult(handler, DOWNLOAD_FAILED, fileName, "");
                            }
                        }
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                LogUtils2.error(getTag(),"download markdown template failed reasons close FileOutputStream err");
                                sendResult(handler, DOWNLOAD_FAILED, fileName, "");
                            }
                        }
                    }
                }else {
                    closeBody(response);
                    sendResult(handler, DOWNLOAD_FAILED, fileName, "");
                    LogUtils2.info(getTag(),"download markdown template failed reason response is null or not success");
                }
            }
        });
    }

    /**
     * Synchronising on the class means concurrent first calls share one client instead of each
     * creating their own.
     */
    private static OkHttpClient getClient() {
        synchronized (MarkdownTemplateDownloader.class) {
            if (httpClient == null) {
                httpClient = HttpClientFactory2.getPlainClient();
            }
            return httpClient;
        }
    }

    private static void closeBody(Response response) {
        if (response.body() != null) {
            response.body().close();
        }
    }

    /**
     * Fills a pooled Message with a bundle holding "fileName" and "filePath". handler must be
     * non-null, or sendMessage throws.
     */
    private static void sendResult(Handler handler, int what, String fileName, String path) {
        Message msg = Message.obtain();
        msg.what = what;
        Bundle bundle = new Bundle();
        bundle.putString("fileName", fileName);
        bundle.putString("filePath", path);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
