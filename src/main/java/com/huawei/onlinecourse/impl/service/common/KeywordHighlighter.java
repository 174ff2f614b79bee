/*
 * Finds the first case-insensitive occurrence of a keyword in a text and returns a copy with a
 * medium-weight font span, in the configured color, over that range. highlightView applies the
 * result to a TextView. The search is done by indexOfIgnoreCase, which upper-cases only the text,
 * so a match is found only when the keyword is already upper-case.
 */
package com.huawei.onlinecourse.impl.service.common;

import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.HonorMagicUtil;

/**
 * 关键字高亮
 *
 */
public class KeywordHighlighter {
    /**
     * Color int that becomes the single-color ColorStateList of the highlight span.
     */
    private final int color;
    private ForegroundColorSpan colorSpan;

    public KeywordHighlighter(int color) {
        this.color = color;
    }

    /**
     * 高亮
     *
     * @param text    文本
     * @param keyword 关键字
     * @return 高亮后的文本
     */
    public CharSequence highlight(CharSequence text, char[] keyword) {
        int start = this.indexOfIgnoreCase(text, keyword);
        if (start != -1) {
            if (colorSpan == null) {
                colorSpan = new ForegroundColorSpan(color);
            }
            // Only the first match gets a span. With no match, the original text is returned as it
            // is, not copied.
            SpannableString result = new SpannableString(text);
            ColorStateList colorStateList = ColorStateList.valueOf(color);
            TextAppearanceSpan textAppearanceSpan;
            // The font family depends on the UI version check. A size of 0 leaves the text's own
            // size unchanged, and a style of 0 adds nothing to its own style.
            if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
                textAppearanceSpan = new TextAppearanceSpan("HnChinese-medium", 0, 0, colorStateList, null);
            } else {
                textAppearanceSpan = new TextAppearanceSpan("HwChinese-medium", 0, 0, colorStateList, null);
            }
            // The span covers keyword.length characters from start. For example, text "xAby" with
            // keyword AB gives start 1 and a span over [1, 3).
            result.setSpan(textAppearanceSpan, start, start + keyword.length, 0);
            return result;
        } else {
            return text;
        }
    }

    /**
     * 高亮view
     *
     * @param view    view
     * @param text    文本
     * @param keyword 关键字
     */
    public void highlightView(TextView view, String text, char[] keyword) {
        view.setText(highlight(text, keyword));
    }

    /**
     * 返回第一出现keyword的location
     *
     * @param text text
     * @param keyword 关键字
     * @return 位置
     */
    public int indexOfIgnoreCase(CharSequence text, char[] keyword) {
        // Null input, an empty keyword, or a keyword longer than the text never matches.
        if (keyword == null || text == null) {
            return -1;
        }
        int keyLength = keyword.length;
        int dataLength = text.length();
        if (keyLength == 0 || dataLength < keyLength) {
            return -1;
        }
        int kIndex;
        int dIndex = 0;
        do {
            // Skips to the next character whose upper-case form equals the keyword's first
            // character. Keyword characters are compared as given, so a lower-case keyword letter
            // cannot match.
            while ((dIndex < dataLength)
                    && (Character.toUpperCase(text.charAt(dIndex)) != keyword[0])) {
                ++dIndex;
            }
            // Also covers the scan running past the end: if there is no room left for the whole
            // keyword, there is no match.
            if (dIndex + keyLength > dataLength) {
                return -1;
            }
            kIndex = 0;
            while ((kIndex < keyLength)
                    && (Character.toUpperCase(text.charAt(dIndex + kIndex)) == keyword[kIndex])) {
                ++kIndex;
            }
            if (kIndex == keyLength) {
                return dIndex;
            }
        } while (dIndex++ < dataLength);
        return -1;
    }
}
