/*
 * Link span for AutoLinkTextView that, on tap, recolors the tapped range and opens the URL in an
 * in-app web view obtained from the service manager, instead of URLSpan's default handling.
 */
package com.huawei.appgallery.teamservice.widget;

import android.content.Context;
import android.text.style.URLSpan;
import android.view.View;

import com.huawei.appgallery.agwebview.api.WebViewLauncher;
import com.huawei.appgallery.quicknotekit.ServiceManager;

/**
 * 自定义的超链接. 用于点击后，改变字体颜色
 */
class AutoLinkURLSpan extends URLSpan {

    public AutoLinkURLSpan(String url) {
        super(url);
    }

    private void openWebUrl(Context context, String url) {
        //打开内置浏览器，跳转到指定的链接
        WebViewLauncher launcher =
                ServiceManager.getManager().lookup("AGWebView").create(WebViewLauncher.class);
        launcher.startWebViewActivity(context, url);
    }

    @Override
    public void onClick(View widget) {
        // Taps from any other view do nothing, neither highlighting nor opening.
        if (!(widget instanceof AutoLinkTextView)) {
            return;
        }

        AutoLinkTextView view = (AutoLinkTextView) widget;
        view.highlightClickedRange(view.getSelectionStart(), view.getSelectionEnd());
        openWebUrl(view.getContext(), getURL());
    }
}
