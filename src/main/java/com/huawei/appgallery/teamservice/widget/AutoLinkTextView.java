/*
 * Displays text with its web addresses turned into clickable, colored links that change color once
 * tapped. setText wraps the text in linkedText, applyLinks swaps each Linkify URLSpan for an
 * AutoLinkURLSpan plus a color span, and LinkMovementMethod is installed on the first non-empty
 * text so taps reach those spans. A tapped span calls back into highlightClickedRange, which
 * paints its range in the after-click color on the same linkedText.
 */
package com.huawei.appgallery.teamservice.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.quicknotekit.TeamServiceColorResources;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 带自动超链接的TextView
 */
public class AutoLinkTextView extends HwTextView {

    private SpannableString linkedText;
    private boolean movementMethodSet = false;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void applyLinks() {
        if (linkedText == null) {
            return;
        }

        //自动识别文本中的网址，替代原UrlSpan
        Linkify.addLinks(linkedText, Linkify.WEB_URLS);

        for (URLSpan span : linkedText.getSpans(0, linkedText.length(), URLSpan.class)) {
            int start = linkedText.getSpanStart(span);
            int end = linkedText.getSpanEnd(span);
            //移除原有的UrlSpan
            linkedText.removeSpan(span);
            //设置自定义超链接
            AutoLinkURLSpan urlSpan = new AutoLinkURLSpan(span.getURL());
            // The replacement keeps the removed span's range and URL, so only the click behavior
            // changes.
            linkedText.setSpan(urlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置超链接颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    ContextCompat.getColor(getContext(), TeamServiceColorResources.teamservice_notice_link_default_color));
            linkedText.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Called from AutoLinkURLSpan.onClick with the view's selection bounds, which
     * LinkMovementMethod sets to the touched link's range. The new color span is added over the
     * default one, and super.setText redisplays linkedText without running the override, so links
     * are not detected again and no fresh default-color spans are stacked on top of the highlight.
     */
    void highlightClickedRange(int start, int end) {
        if (linkedText == null) {
            return;
        }

        ForegroundColorSpan span = new ForegroundColorSpan(
                ContextCompat.getColor(getContext(), TeamServiceColorResources.teamservice_notice_link_after_click_color));
        linkedText.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(linkedText, BufferType.SPANNABLE);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Empty text leaves linkedText and the movement method untouched.
        if (TextUtils.isEmpty(text)) {
            super.setText(text, type);
            return;
        }

        linkedText = new SpannableString(text);
        applyLinks();

        //MovementMethod只需设置一次
        if (!movementMethodSet) {
            setMovementMethod(LinkMovementMethod.getInstance());
            movementMethodSet = true;
        }
        super.setText(linkedText, BufferType.SPANNABLE);

    }


}
