/*
 * Page listener registered with the web view module. Its one piece of real work is building the
 * bottom bar. Page start and finish events pass their URL to the protected onPageUrlChanged hook,
 * which a subclass can override, while the remaining callbacks do nothing.
 */
package com.huawei.welinklite.service.webview;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.huawei.appgallery.agwebview.api.WebViewListener;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.welinknow.R;

public class WiseDistWebViewImpl implements WebViewListener {

    private LinearLayout bottomLayout;

    @Override
    public void onDestroy(Context context) {

    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(Context context, WebView view, String url) {
        // Always returns false, so this listener never claims a URL.
        return false;
    }

    @Override
    public void onInitStartUrl(String url) {

    }

    @Override
    public void onPageStarted(Context context, WebView view, String url, String title, Handler handler) {
        // On start, the URL is reported before the title. onPageFinished below reports only the
        // URL.
        onPageUrlChanged(url);
        onPageTitleChanged(title);
    }

    private void onPageTitleChanged(String title) {
    }

    protected void onPageUrlChanged(String url) {

    }

    @Override
    public LinearLayout bindBottomLayout(Context context, LinearLayout parent) {
        // With a non-null parent, inflate attaches layout a2h to it and returns the parent itself.
        // The field therefore holds the parent layout, not the inflated child.
        this.bottomLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.a2h, parent);
        // Window insets are applied as padding to the child bvz, so the bar's content clears the
        // system bars.
        ScreenUiHelper.applyPaddingInsetsToChild(bottomLayout, R.id.bvz);
        return bottomLayout;
    }

    @Override
    public void onPageFinished(Context context, String url, Handler handler) {
        onPageUrlChanged(url);
    }

    @Override
    public void initJsClient(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
    }
}
