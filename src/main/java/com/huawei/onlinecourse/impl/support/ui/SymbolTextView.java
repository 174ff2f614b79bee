/*
 * Text view that, when its last line is ellipsized, rewrites the text so it ends with an ellipsis
 * followed by the original final character. After the normal measure, it trims the visible part of
 * the last line until that part, plus the ellipsis and the final character, fits the view's inner
 * width. It then sets the result as the new text.
 */
package com.huawei.onlinecourse.impl.support.ui;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.secure.android.common.util.SafeString;

/**
 *组件名：SymbolTextView
 *所在包名：com.huawei.onlinecourse.impl.support.ui
 *功能：文本被省略时保留末尾字符，并在其前加上省略号"..."
 */
public class SymbolTextView extends TextView {

    public SymbolTextView(Context context) {
        super(context);
    }

    public SymbolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SymbolTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int lineCount = getLineCount();
        if (lineCount == 0) {
            return;
        }
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        // Only the last line is checked. An ellipsis count of zero means the text fits, and the
        // text is left as is.
        int ellipsisCount = layout.getEllipsisCount(getLineCount() - 1);
        if (ellipsisCount == 0) {
            return;
        }

        String oriText = getText().toString();

        // symbol is the single final character of the full text.
        String symbol = SafeString.substring(oriText, oriText.length() - 1);
        int lastLine = lineCount - 1;
        int lastLineStart = layout.getLineStart(lastLine);
        // prefix keeps every earlier line as laid out. newText is the part of the last line shown
        // before the ellipsis.
        String prefix = SafeString.substring(oriText, 0, lastLineStart);
        String newText = SafeString.substring(oriText, lastLineStart,
                lastLineStart + layout.getEllipsisStart(lastLine));
        String spaceText = "...";

        // The available width is the text width of the last line; earlier lines are kept as laid out.
        int measuredWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Drops one character per pass. For example, if "abcdef" plus "..." plus "Z" is too wide,
        // "abcde" is tried next, down to an empty string.
        while (!newText.isEmpty() && getPaint().measureText(newText + spaceText + symbol) > measuredWidth) {
            newText = SafeString.substring(newText, 0, newText.length() - 1);
        }
        // setText requests a new layout, so the next measure runs this check again on the
        // rewritten text.
        setText(prefix + newText + spaceText + symbol);
    }
}
