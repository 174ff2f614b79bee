/*
 * Shows web addresses in text given to setText as colored links inside an editable field. The
 * setText override wraps the text in linkedText, applyLinks has Linkify mark the addresses and
 * colors each marked range, and the result goes to the superclass as spannable text. Addresses
 * typed later are not scanned, as detection runs only in setText.
 */
package com.huawei.appgallery.teamservice.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.quicknotekit.TeamServiceColorResources;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

/**
 * 带自动超链接的EditText
 */
public class AutoLinkEditText extends HwEditText {

    private SpannableString linkedText;

    public AutoLinkEditText(Context context) {
        super(context);
    }

    public AutoLinkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only color is added here: the URLSpans from Linkify stay as they are, with one color span
     * laid over each address.
     */
    private void applyLinks() {
        if (linkedText == null) {
            return;
        }

        //自动识别文本中的网址，替代原UrlSpan
        Linkify.addLinks(linkedText, Linkify.WEB_URLS);

        for (URLSpan span : linkedText.getSpans(0, linkedText.length(), URLSpan.class)) {
            int start = linkedText.getSpanStart(span);
            int end = linkedText.getSpanEnd(span);
            //设置超链接颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    ContextCompat.getColor(getContext(), TeamServiceColorResources.teamservice_notice_link_default_color));
            // Exclusive ends keep text typed right beside a link from taking on its color.
            linkedText.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (TextUtils.isEmpty(text)) {
            super.setText(text, type);
            return;
        }

        linkedText = new SpannableString(text);
        applyLinks();
        super.setText(linkedText, BufferType.SPANNABLE);

    }


}
