/*
 * Handles the server side of a model download in two steps. queryModelInfo fetches the model's
 * metadata, and downloadModel then fetches the file that this response points to. Endpoints come
 * from GrsUtils and headers from HttpUtils. The request path and body, download URL, file name and
 * failure handling all come from the ModelDownloadStrategy that the provider returns for the
 * model. Each started download is recorded by model name in downloadTasks, which isDownloading
 * consults and which is also handed to DownloadListenerWrapper. Files are written to a temp folder
 * under the app cache directory.
 */
package com.huawei.hms.mlsdk.model.download.impl;

import android.content.Context;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.grs.GrsUtils;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.model.download.okhttp.DownloadListener;
import com.huawei.hms.mlsdk.model.download.okhttp.DownloadListenerWrapper;
import com.huawei.hms.mlsdk.model.download.okhttp.HttpUtils;
import com.huawei.hms.mlsdk.model.download.okhttp.OkHttpClientFactory;
import com.huawei.hms.mlsdk.model.download.okhttp.OkHttpDownloader;
import com.huawei.hms.mlsdk.model.download.okhttp.OkHttpRequests;
import com.huawei.hms.mlsdk.model.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.mlsdk.model.download.strategy.ModelStrategyProvider;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class ModelDownloadManager {

    private WeakReference<Context> contextRef;

    private ModelStrategyProvider strategyProvider;

    /**
     * Maps model name to its downloader. Keys are stored exactly as given but looked up
     * case-insensitively by findTask.
     */
    private Map<String, OkHttpDownloader> downloadTasks = new HashMap<>();

    public ModelDownloadManager(WeakReference<Context> contextRef, ModelStrategyProvider strategyProvider) {
        this.contextRef = contextRef;
        this.strategyProvider = strategyProvider;
    }

    /**
     * Linear scan using equalsIgnoreCase, so "Foo" finds a task stored under "foo". Null keys are
     * skipped, and no match gives null.
     */
    private OkHttpDownloader findTask(String modelName) {
        for (Map.Entry<String, OkHttpDownloader> entry : downloadTasks.entrySet()) {
            String name = entry.getKey();
            if (name != null && name.equalsIgnoreCase(modelName)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Builds <cacheDir>/temp and creates it if it is absent. Returns null when the Context is gone
     * or mkdir fails, and downloadModel turns that null into MLException code 2.
     */
    private String getDownloadTempFolder() {
        Context context = contextRef.get();
        if (context == null) {
            SmartLog.i("MLSDK_MODEL_ModelDownloadManager", "getDownloadTempFolder context is invalid");
            return null;
        }

        String tempFolder = context.getCacheDir() + File.separator + "temp";
        SmartLog.d("MLSDK_MODEL_ModelDownloadManager", "downloadModel tempFolder: " + tempFolder);
        File folderFile = new File(tempFolder);
        if (!folderFile.exists() && !folderFile.mkdir()) {
            SmartLog.e("MLSDK_MODEL_ModelDownloadManager", "mkdir temp folder failed");
            return null;
        }
        return tempFolder;
    }

    /**
     * Tries each service URL in order, appending the strategy's request path and POSTing the
     * strategy's body. The first 200 response is returned wrapped in a ModelResponse. A 401 goes
     * to the strategy's failure handler and ends the loop. Any other code closes that response and
     * moves on to the next URL. Returns null when no URL answered 200 and the failure handler did
     * not throw. An IOException on any URL ends the whole query with MLException code 3 rather
     * than trying the remaining URLs.
     */
    public ModelResponse queryModelInfo(MLRemoteModel model, String countryCode) throws MLException {

        List<String> urlList;

        // A country code selects region-specific endpoints; without one, the default endpoint list
        // is used.
        if (countryCode != null) {
            urlList = GrsUtils.getVisionSearchUrls(GrsUtils.initGrsVisionSearchClientWithCountry(
                    MLApplication.getInstance().getAppContext(), countryCode));
        } else {
            urlList = GrsUtils.getUrls(MLApplication.getInstance().getAppContext(), false);
        }
        urlList = GrsUtils.addHttpsHeaders(urlList);
        if (urlList == null || urlList.isEmpty()) {
            SmartLog.e("MLSDK_MODEL_ModelDownloadManager", "queryModelInfo urlList is null!");
            throw new MLException("Query Url List failed", 3);
        }

        Map<String, String> headers = HttpUtils.getHttpHeaders(contextRef);
        if (HttpUtils.validateHeaders(headers)) {
            SmartLog.e("MLSDK_MODEL_ModelDownloadManager", "queryModelInfo headers is invalid!");
            throw new MLException("Create Http request header failed", 3);
        }

        ModelDownloadStrategy modelDownloadStrategy = strategyProvider.getDownloadStrategy(model);
        Response response = null;
        for (String url : urlList) {
            // url is the loop variable, so the request path is appended to each base URL
            // separately rather than accumulating across iterations.
            url += modelDownloadStrategy.getRequestUrl();
            String normalizedUrl = HttpUtils.normalizeUrl(url);
            SmartLog.d("MLSDK_MODEL_ModelDownloadManager", "query address is " + normalizedUrl);
            String param = modelDownloadStrategy.getRequestBody(model);
            SmartLog.d("MLSDK_MODEL_ModelDownloadManager", "post param is " + param);

            try {
                response = OkHttpRequests.execute4(OkHttpClientFactory.createOkHttpClient(contextRef.get()), normalizedUrl, headers, param);
            } catch (IOException e) {
                SmartLog.e("MLSDK_MODEL_ModelDownloadManager", "post failed: " + e.getMessage());
                throw new MLException("queryModelInfo post failed", 3);
            }
            int responseCode = response.code();
            SmartLog.i("MLSDK_MODEL_ModelDownloadManager", "queryModelInfo response code: " + responseCode);
            if (responseCode == 200) {
                return new ModelResponse(response);
            } else if (responseCode == 401) {
                modelDownloadStrategy.handleRequestFail(new ModelResponse(response));
                break;
            } else {
                response.close();
            }
        }
        return null;
    }

    public String resolveHaField(MLRemoteModel model, ModelResponse response) {
        return strategyProvider.getDownloadStrategy(model).getHaField(response);
    }

    /**
     * Starts fetching the file named by a query response into the temp folder. A missing download
     * URL gives MLException code 7, and an unusable temp folder gives code 2. The task is
     * registered under the model name before the download starts, and the same map goes to the
     * wrapper around the caller's listener. Progress and completion reach the caller through that
     * listener, not through this method's return.
     */
    public void downloadModel(MLRemoteModel model, DownloadListener downloadListener, ModelResponse response)
            throws MLException {
        ModelDownloadStrategy modelDownloadStrategy = strategyProvider.getDownloadStrategy(model);
        String downloadUrl = modelDownloadStrategy.getDownloadUrl(response);
        if (downloadUrl == null || downloadUrl.isEmpty()) {
            SmartLog.e("MLSDK_MODEL_ModelDownloadManager", "The model does not exist");
            throw new MLException("The model does not exist", 7);
        }

        SmartLog.d("MLSDK_MODEL_ModelDownloadManager", "downloadModel downloadUrl: " + downloadUrl);
        String tempFolder = getDownloadTempFolder();
        if (tempFolder == null) {
            throw new MLException("downloadModel failed because mkdir temp folder failed",
                    2);
        }
        String tempFile = tempFolder + File.separator + modelDownloadStrategy.getModelFileName(response);
        SmartLog.d("MLSDK_MODEL_ModelDownloadManager", "downloadModel tempFile: " + tempFile);
        File downloadFile = new File(tempFile);
        OkHttpDownloader okHttpDownloader = new OkHttpDownloader(model.getModelName(), downloadUrl, downloadFile,
                new DownloadListenerWrapper(downloadTasks, downloadListener));
        downloadTasks.put(model.getModelName(), okHttpDownloader);
        okHttpDownloader.download(OkHttpClientFactory.createOkHttpClient(contextRef.get()), 2);
    }

    /**
     * False when no task was ever registered under the model's name; otherwise the registered
     * downloader reports its own state.
     */
    public boolean isDownloading(MLRemoteModel model) {
        OkHttpDownloader okHttpDownloader = findTask(model.getModelName());
        if (okHttpDownloader != null) {
            return okHttpDownloader.isDownloading();
        }
        return false;
    }

    public void reportRequestFailure(MLRemoteModel model, ModelResponse response) throws MLException {
        strategyProvider.getDownloadStrategy(model).handleRequestFail(response);
    }
}
