/*
 * A TextView that hard-wraps its text by character rather than by word. It acts once a measure
 * pass arrives with exact width and height modes and the view already has a nonzero size. wrapText
 * then rebuilds the text with a line separator wherever the next character would pass the content
 * width. The result replaces the text before TextView measures.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 当文字过长时自动换行的TextView
 *
 */

@SuppressLint("AppCompatCustomView")
class AutoSplitWordTextView extends TextView {
    /**
     * Gates the split in splitOnMeasure; true by default.
     */
    private boolean autoSplitEnabled = true;
    /**
     * 换行符
     */
    private String lineSeparator = System.lineSeparator();

    public AutoSplitWordTextView(Context context) {
        super(context);
    }

    public AutoSplitWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitWordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String wrapText(TextView v) {
        String OriginStr = v.getText().toString();
        float desiredWidth = v.getWidth();
        Paint paint = v.getPaint();
        // The content width excludes left and right padding.
        desiredWidth = desiredWidth - v.getPaddingLeft() - v.getPaddingRight();
        // Carriage returns are dropped first so "\r\n" input splits on the bare separator; Java's
        // split also drops trailing empty pieces.
        String[] split = OriginStr.replaceAll("\r", "").split(lineSeparator);
        StringBuilder mb = new StringBuilder();
        for (String aSplit : split) {
            if (paint.measureText(aSplit) <= desiredWidth) {
                mb.append(aSplit);
            } else {
                // Example: a width of 100 and 30 px per char turn "abcd" into "abc", separator,
                // "d". At 'd' tw is 120, so a separator is added and t-- retries 'd' on a fresh
                // line with tw reset.
                float tw = 0;
                for (int t = 0; t != aSplit.length(); t++) {
                    char ch = aSplit.charAt(t);
                    float cw = paint.measureText(String.valueOf(ch));
                    tw += cw;
                    // tw == cw means the char starts a line; it is kept even if wider than the
                    // line, which stops an endless retry.
                    if (tw <= desiredWidth || tw == cw) {
                        // 如果长度适中或位于行首就直接加入StringBuilder中
                        mb.append(ch);
                    } else {
                        mb.append(lineSeparator);
                        t--;
                        tw = 0;
                    }
                }
            }
            // A separator follows each segment; the last one is removed below unless the input
            // itself ended with one.
            mb.append(lineSeparator);
        }
        removeTrailingSeparator(OriginStr, mb);
        return mb.toString();
    }

    private void applySplit() {
        String wrappedText = wrapText(this);
        // An empty result, as from empty text, leaves the current text untouched.
        if (!TextUtils.isEmpty(wrappedText)) {
            setText(wrappedText);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        splitOnMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void splitOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getWidth and getHeight are still 0 before the first layout, so the first measure pass
        // skips the split.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY &&
                getWidth() > 0 && getHeight() > 0 && autoSplitEnabled) {
            applySplit();
        }
    }

    /**
     * 将自动生成最后多余的换行符移除
     */
    private void removeTrailingSeparator(String originStr, StringBuilder mb) {
        // Deletes the final char, which is the separator appended after the last segment.
        if (!originStr.endsWith(lineSeparator)) {
            mb.deleteCharAt(mb.length() - 1);
        }
    }
}
