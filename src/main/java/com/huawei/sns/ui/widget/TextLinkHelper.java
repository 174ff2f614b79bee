package com.huawei.sns.ui.widget;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.huawei.sns.ui.conversation.OnSearchItemListener;

/**
 * Makes the links of a text view clickable and routes the taps to a listener (through
 * SNSUrlSpan). Text without spans is read as HTML, so its {@code <a href>} markup becomes links.
 */
public final class TextLinkHelper {
    private TextLinkHelper() {
    }

    public static void setLinkClickListener(TextView textView, OnSearchItemListener listener) {
        if (textView == null || textView.getText() == null) {
            return;
        }
        CharSequence text = textView.getText();
        Spanned spanned = text instanceof Spanned ? (Spanned) text
                : Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            if (span instanceof SNSUrlSpan) {
                continue;
            }
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            builder.removeSpan(span);
            builder.setSpan(new SNSUrlSpan(span.getURL(), listener), start, end, flags);
        }
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void bindLinks(TextView textView, OnSearchItemListener listener) {
        setLinkClickListener(textView, listener);
    }

    public static void linkify(TextView textView, OnSearchItemListener listener) {
        setLinkClickListener(textView, listener);
    }
}
