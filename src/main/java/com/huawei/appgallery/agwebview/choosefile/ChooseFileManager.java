/*
 * Holds the page callbacks that are waiting on a file choice, keyed by a generated id, in one
 * process-wide instance. Callers register a single-file or a multi-file callback and pass the id
 * on to the picker. They later report the outcome through onActivityResult or cancelCallback. Each
 * pending entry is answered once, with the chosen file URIs or with null, and is then removed from
 * the map. Empty or unknown ids change nothing.
 */
package com.huawei.appgallery.agwebview.choosefile;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.quicknotekit.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * WebView 中文件选择管理器 单例
 */
public class ChooseFileManager {
    private static ChooseFileManager instance;

    /**
     * Pending entries by callback id; an entry leaves the map only when it is delivered or
     * cancelled.
     */
    private Map<String, PendingCallback> pendingCallbacks;

    private ChooseFileManager() {
        pendingCallbacks = new HashMap<String, PendingCallback>();
    }

    /**
     * Creates the instance lazily; synchronized so concurrent first calls share one manager.
     */
    public static synchronized ChooseFileManager getInstance() {
        if (instance == null) {
            instance = new ChooseFileManager();
        }
        return instance;
    }

    /**
     * Holds one of the two callback kinds while the other stays null; each is cleared after its
     * single reply, so repeat calls do nothing.
     */
    private static class PendingCallback {
        private ValueCallback<Uri[]> filesCallback;
        private ValueCallback<Uri> fileCallback;

        public void cancel() {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            } else if (filesCallback != null) {
                filesCallback.onReceiveValue(null);
                filesCallback = null;
            }
        }

        /**
         * The single-file callback receives only the first URI; the multi-file callback receives
         * all of them in list order. Callers pass a non-empty list.
         */
        public void deliverResult(List<Uri> results) {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(results.get(0));
                fileCallback = null;
            } else if (filesCallback != null) {
                filesCallback.onReceiveValue(results.toArray(new Uri[results.size()]));
                filesCallback = null;
            }
        }
    }

    private void deliverFiles(String callbackId, List<String> files) {
        if (files == null || files.size() == 0) {
            cancelCallback(callbackId);
            return;
        }

        List<Uri> filePathUris = new ArrayList<Uri>();
        for (String path : files) {
            filePathUris.add(Uri.fromFile(new File(path)));
        }

        PendingCallback pendingCallback = pendingCallbacks.get(callbackId);
        if (pendingCallback != null) {
            pendingCallback.deliverResult(filePathUris);
            pendingCallbacks.remove(callbackId);
        }
    }

    /**
     * A random UUID plus an underscore and the current milliseconds, so separate registrations get
     * distinct ids.
     */
    private String generateCallbackId() {
        String callbackId = UUID.randomUUID().toString();
        callbackId += "_" + System.currentTimeMillis();
        return callbackId;
    }

    /**
     * Registers a multi-file callback, which gets a Uri[] reply, and returns its id.
     */
    public String registerFileCallback(ValueCallback<Uri[]> filesCallback) {
        String callbackId = generateCallbackId();
        PendingCallback pendingCallback = new PendingCallback();
        pendingCallback.filesCallback = filesCallback;
        pendingCallbacks.put(callbackId, pendingCallback);
        pendingCallback.fileCallback = null;
        return callbackId;
    }

    /**
     * Delivers files only for request code 1000 with RESULT_OK and a non-empty list; every other
     * case, such as a cancelled picker or an empty selection, answers null. Example: (1000,
     * RESULT_OK, id, ["/x.jpg"]) delivers one URI.
     */
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 String callbackId,
                                 List<String> files) {
        if (StringUtils2.isEmpty(callbackId)) {
            AGWebViewLogger.INSTANCE.warn("ChooseFileManager", "onActivityResult, error no callbackID");
            return;
        }
        if (1000 == requestCode && Activity.RESULT_OK == resultCode) {
            if (files != null && files.size() != 0) {
                deliverFiles(callbackId, files);
            } else {
                cancelCallback(callbackId);
            }
        } else {
            cancelCallback(callbackId);
        }
    }

    /**
     * Answers the pending callback with null and removes it; empty or unknown ids do nothing.
     */
    public void cancelCallback(String callbackId) {
        if (StringUtils2.isEmpty(callbackId)) {
            return;
        }
        PendingCallback pendingCallback = pendingCallbacks.get(callbackId);
        if (pendingCallback != null) {
            pendingCallback.cancel();
            pendingCallbacks.remove(callbackId);
        }
    }

    /**
     * Registers a single-file callback, which gets one Uri reply, and returns its id.
     */
    public String registerSingleCallback(ValueCallback<Uri> fileCallback) {
        String callbackId = generateCallbackId();
        PendingCallback pendingCallback = new PendingCallback();
        pendingCallback.filesCallback = null;
        pendingCallback.fileCallback = fileCallback;
        pendingCallbacks.put(callbackId, pendingCallback);
        return callbackId;
    }
}
