/*
 * Marks the last occurrence of a substring inside a spannable string as clickable. It also
 * restyles that range with the accent color, a medium font family and the text view's current text
 * size.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.support.widget.ClickSpan;

public class AgreementSpanUtils {
    public static void applyClickSpan(Context context, SpannableString spannableString, TextView textView, String str, String str2, ClickSpan.OnSpanClickListener onSpanClickListener) {
        // Either string being blank logs a warning and leaves the spannable untouched.
        if (StringUtils2.isBlank(str) || StringUtils2.isBlank(str2)) {
            AgreementItem.instance.warn("AgreementSpanUtils", "text is blank.");
            return;
        }
        // Only the last match is styled, so for "a b a" with "a" the range is 4 to 5; no match
        // adds no spans.
        int lastIndexOf = str.lastIndexOf(str2);
        if (lastIndexOf != -1) {
            int length = str2.length() + lastIndexOf;
            ClickSpan clickSpan = new ClickSpan(context);
            clickSpan.setListener(onSpanClickListener);
            int color = context.getResources().getColor(AgreementColorResources.crossuikit_text_color_accent);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not join
            // the span.
            spannableString.setSpan(clickSpan, lastIndexOf, length, 33);
            // An empty state set matches every view state, so the accent color applies in all
            // states.
            spannableString.setSpan(new TextAppearanceSpan(context.getString(StringResources.appgallery_text_font_family_medium), 0, (int) textView.getTextSize(), new ColorStateList(new int[][]{new int[0]}, new int[]{color}), null), lastIndexOf, length, 33);
        }
    }
}
