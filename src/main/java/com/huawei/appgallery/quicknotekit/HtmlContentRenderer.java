package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

/**
 * Turns the HTML body of an assistant message into a view: the formatted text, with its links
 * tappable.
 */
public class HtmlContentRenderer {
    private final String html;

    public HtmlContentRenderer(String html) {
        this.html = html;
    }

    /**
     * Null for an empty body, so the caller leaves its container empty.
     */
    public View render(Context context) {
        if (context == null || TextUtils.isEmpty(html)) {
            return null;
        }
        TextView textView = new TextView(context);
        textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }
}
