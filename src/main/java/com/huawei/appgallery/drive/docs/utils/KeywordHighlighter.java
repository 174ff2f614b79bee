/*
 * Finds the first match of an upper-case keyword in text compared in upper case and returns a
 * spanned copy. In that copy the matched range gets a medium font family, chosen by a UI version
 * check, and the color given at construction. Without a match, the input is returned unchanged;
 * setHighlightedText puts either result on a TextView.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.HonorMagicUtil;

import java.util.Locale;

public class KeywordHighlighter {

    private final int color;

    private ForegroundColorSpan colorSpan;

    public KeywordHighlighter(int color) {
        this.color = color;
    }

    public CharSequence highlight(CharSequence content, char[] keyword) {
        int keywordIndex = indexOfIgnoreCase(content, keyword);
        if (keywordIndex != -1) {
            if (colorSpan == null) {
                colorSpan = new ForegroundColorSpan(color);
            }
            SpannableString highlightedContent = new SpannableString(content);
            // The end index is exclusive; for example, a match at 3 for a four-character keyword
            // spans 3 to 7.
            int keywordTo = keywordIndex + keyword.length;
            ColorStateList colorStateList = ColorStateList.valueOf(color);
            String familyName;
            if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
                familyName = "HnChinese-medium";
            } else {
                familyName = "HwChinese-medium";
            }
            // Style 0 keeps the text's existing style and size 0 keeps its size, and the null link
            // color list leaves link color alone; only the first match gets the span.
            TextAppearanceSpan textAppearanceSpan =
                new TextAppearanceSpan(familyName, 0, 0, colorStateList, null);
            highlightedContent.setSpan(textAppearanceSpan, keywordIndex , keywordTo, 0);
            return highlightedContent;
        }
        return content;
    }

    public void setHighlightedText(TextView tv, String fullText, char[] searchTerm) {
        CharSequence content = highlight(fullText, searchTerm);
        tv.setText(content);
    }

    /**
     * search to see if target is within source
     *
     * @param source text to search, compared in upper case
     * @param target keyword to find
     * @return index位置
     */
    public int indexOfIgnoreCase(CharSequence source, char[] target) {
        // Each source character is upper-cased with Locale.ROOT and only the first char of that
        // result is compared, while target chars are compared as given, so target must already be
        // upper case to match. For example, source "abXY" with target "XY" returns 2, while target
        // "xy" returns -1.
        if (target == null || source == null) {
            return -1;
        }
        int sourceOffset = 0;
        int targetOffset = 0;
        int sourceCount = source.length();
        int targetCount = target.length;
        // An empty keyword and text shorter than the keyword both return -1.
        if (targetCount == 0) {
            return -1;
        }
        if (sourceCount < targetCount) {
            return -1;
        }
        while (sourceOffset < sourceCount) {
            while (sourceOffset < sourceCount
                && String.valueOf(source.charAt(sourceOffset)).toUpperCase(Locale.ROOT).toCharArray()[0] != target[0]) {
                sourceOffset++;
            }
            // Stops once the text from the candidate start is too short to hold the whole keyword.
            if ((sourceOffset + targetCount) > sourceCount) {
                return -1;
            }
            while (targetOffset < targetCount
                && String.valueOf(source.charAt(sourceOffset + targetOffset)).toUpperCase(Locale.ROOT).toCharArray()[0]
                    == target[targetOffset]) {
                targetOffset++;
            }
            if (targetOffset == targetCount) {
                return sourceOffset;
            }
            if (sourceOffset < sourceCount) {
                sourceOffset++;
            }
            targetOffset = 0;
        }
        return -1;
    }
}
