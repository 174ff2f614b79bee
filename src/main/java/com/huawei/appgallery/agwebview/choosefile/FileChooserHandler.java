package com.huawei.appgallery.agwebview.choosefile;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 文件选择 接口
 */
public interface FileChooserHandler {

    /**
     * 旧版文件选择
     *
     * @param context       Context
     * @param valueCallback 回调
     * @param acceptType    接受的文件类型
     * @param capture       capture
     */
    void openFileChooser(Context context,
                                ValueCallback<Uri> valueCallback,
                                String acceptType,
                                String capture);

    /**
     * 新版文件选择
     *
     * @param context    Context
     * @param webView    WebView
     * @param filePathCb 回调
     * @param fileParams FileChooserParams
     * @return 是否发起了文件选择
     */
    boolean showFileChooser(Context context,
                                   WebView webView,
                                   ValueCallback<Uri[]> filePathCb,
                                   WebChromeClient.FileChooserParams fileParams);

}
