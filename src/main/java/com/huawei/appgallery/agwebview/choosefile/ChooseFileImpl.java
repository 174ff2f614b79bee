/*
 * Answers a web page's file-input requests by registering the page's callback with the
 * ChooseFileManager singleton. It then launches WebViewTransferActivity with the returned id, so
 * the picker's result can be routed back later. Both entry points accept only image requests and
 * answer anything else at once with null. The newer path first asks the page through JavaScript
 * how many files it can still take, and launches the activity only after that reply arrives. The
 * launch goes straight through an Activity context, or through the launcher helper for any other
 * context.
 */
package com.huawei.appgallery.agwebview.choosefile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.appgallery.agwebview.api.WebViewLauncherHelper;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.quicknotekit.JsObjectFactoryHolder;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.WebViewUrlHelper;

/**
 * FileChooserHandler 实现类
 */
public class ChooseFileImpl implements FileChooserHandler {

    /**
     * Marks the request as an image operation, which WebViewTransferActivity treats as its
     * album-browser case; a launch failure is only logged.
     */
    private void startChooseActivity(Context context, final Intent intent) {
        intent.putExtra("oper_type", 1);
        try {
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                // A non-Activity context goes through the launcher helper's buoy start instead;
                // when no helper is set, nothing is launched.
                WebViewLauncherHelper launcherHelper = JsObjectFactoryHolder.getLauncherHelper();
                if (launcherHelper != null) {
                    launcherHelper.startActivityInBuoy(context, WebViewTransferActivity.class, intent, false);
                }
            }
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.warn("ChooseFileImpl", "startActivity error");
        }
    }

    @Override
    public void openFileChooser(final Context context, ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (acceptType != null && !StringUtils2.isEmpty(acceptType) && !acceptType.contains("image")) {
            AGWebViewLogger.INSTANCE.error("ChooseFileImpl", "acceptType no image");
            valueCallback.onReceiveValue(null);
            return;
        }

        ChooseFileManager manage = ChooseFileManager.getInstance();

        // The id ties this callback to the activity's later result; the manager holds the callback
        // until that result or a cancel arrives.
        String callbackId = manage.registerSingleCallback(valueCallback);
        final Intent intent = new Intent(context, WebViewTransferActivity.class);
        intent.putExtra("choosefile_single", true);
        intent.putExtra("choosefile_type", "image");
        intent.putExtra("callbackid", callbackId);
        startChooseActivity(context, intent);
    }

    @Override
    public boolean showFileChooser(final Context context,
                                   WebView webView,
                                   ValueCallback<Uri[]> filePathCb,
                                   WebChromeClient.FileChooserParams fileParams) {

        if (fileParams == null) {
            filePathCb.onReceiveValue(null);
            return false;
        }
        boolean hasImage = false;
        String[] acceptTypes = fileParams.getAcceptTypes();
        if (acceptTypes != null) {
            for (String type : acceptTypes) {
                if (type != null && type.contains("image")) {
                    hasImage = true;
                    break;
                }
            }
        }
        if (!(hasImage)) {
            AGWebViewLogger.INSTANCE.error("ChooseFileImpl", "onShowFileChooser no image type");
            filePathCb.onReceiveValue(null);
            return false;
        }

        ChooseFileManager manage = ChooseFileManager.getInstance();
        // Registered before the JavaScript round trip so the id can go into the intent right away.
        String callbackId = manage.registerFileCallback(filePathCb);
        final Intent intent = new Intent(context, WebViewTransferActivity.class);
        // Every mode other than MODE_OPEN_MULTIPLE chooses one file.
        boolean singleChoose = WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE != fileParams.getMode(); //判断是不是多选
        // Read from the page's original URL; when set, the transfer activity opens the general
        // media selector instead of the album browser.
        boolean isSkipSystemFileSelect = WebViewUrlHelper
            .isSkipSystemFileSelect(webView.getOriginalUrl());
        intent.putExtra("choosefile_single", singleChoose);
        intent.putExtra("choosefile_type", "image");
        intent.putExtra("callbackid", callbackId);
        intent.putExtra("isSkipSystemFileSelect", isSkipSystemFileSelect);
        // The activity starts only inside this reply, so the launch happens after showFileChooser
        // has already returned. A numeric reply such as "3" becomes the choosefileNum extra. A
        // non-numeric reply leaves the extra out, and the transfer activity then falls back to 9.
        webView.evaluateJavascript("javascript:getRemainingFilesCount();", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                int chooseFileNum;
                try {
                    chooseFileNum = Integer.parseInt(value);
                    intent.putExtra("choosefileNum", chooseFileNum);
                } catch (NumberFormatException e) {
                    AGWebViewLogger.INSTANCE.error("ChooseFileImpl", "onReceiveValue: value is not num" + e.toString());
                }
                startChooseActivity(context, intent);
            }
        });
        return true;

    }
}
