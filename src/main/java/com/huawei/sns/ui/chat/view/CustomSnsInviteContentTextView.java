package com.huawei.sns.ui.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.StyleableIds;
import com.huawei.sns.ui.util.PunctuationUtils;

/**
 * Draws text wrapped one character at a time inside the padded width. A run of ASCII letters is
 * moved whole to the next line, and a single final punctuation mark may stay on the last line.
 */
public class CustomSnsInviteContentTextView extends View {
    private int measuredWidth = 0;

    private int viewHeight = 0;

    private int textColor = Color.parseColor("#444444");

    private int textSize = 13;

    private Paint paint;

    private int paddingLeft;

    private int paddingRight;

    private int paddingTop;

    private int paddingBottom;

    private int availableWidth;

    private int lineHeight;

    private String text = "测试的文字信息";

    private Paint.FontMetricsInt fontMetrics;

    public CustomSnsInviteContentTextView(Context context) {
        this(context, null);
    }

    public CustomSnsInviteContentTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSnsInviteContentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read first, because initPaint takes textSize from them and lineHeight
        // follows from the paint.
        readAttributes(context, attrs);
        initPaint();
    }

    /**
     * Removes the trailing run of letters from the builder so that the
     * word can be moved to the next line. If a character other than a
     * letter is found, the letters counted so far are removed.
     *
     * @param str  - The characters of the text
     * @param sb   - String Builder object that builds the temporary
     *             string to be printed
     * @param i    - The index upto which the characters have been processed
     * @param removedCount  - The count of letters counted so far
     * @param endIndex - The index of the last character to check from
     * @return the index adjusted to the start of the removed letters
     */
    private int removeTrailingLetters(char[] str, StringBuilder sb, int i, int removedCount, int endIndex) {
        // Walks back from endIndex while characters are letters. Letters are removed only when a
        // non-letter ends the run and the run is shorter than the builder, so a word filling the
        // whole line is split instead. Example: sb "ab cd", i 5 gives sb "ab " and i 3.
        while (endIndex >= 0) {
            if (isLetter(str[endIndex])) {
                removedCount++;
                endIndex--;
            } else {
                if (removedCount < sb.toString().length()) {
                    // Keeps i from dropping to zero or below; otherwise i is left unchanged.
                    if (i > removedCount) {
                        i = i - removedCount;
                    }
                    sb.delete(sb.toString().length() - removedCount, sb.toString().length());
                }
                break;
            }
        }
        return i;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = paint.getFontMetricsInt();
        // The line height is the full font extent from top to bottom, for example 18 for top -14
        // and bottom 4.
        lineHeight = Math.abs(fontMetrics.top - fontMetrics.bottom);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.CustomSnsInviteContentTextView);
        paddingLeft = array.getDimensionPixelSize(StyleableIds.CustomSnsInviteContentTextView_paddingLeft, 0);
        paddingRight = array.getDimensionPixelSize(StyleableIds.CustomSnsInviteContentTextView_paddingRight, 0);
        paddingTop = array.getDimensionPixelSize(StyleableIds.CustomSnsInviteContentTextView_paddingTop, 0);
        paddingBottom = array.getDimensionPixelSize(StyleableIds.CustomSnsInviteContentTextView_paddingBottom, 0);
        text = array.getString(StyleableIds.CustomSnsInviteContentTextView_text);
        textSize = array.getDimensionPixelSize(StyleableIds.CustomSnsInviteContentTextView_textSize,
                DensityUtil.px2sp(context, 13.0F));
        array.recycle();
    }

    /**
     * This method breaks the words and prepares the words that
     * can fit in the display area.
     * @param canvas Canvas
     */
    private void drawWrappedText(Canvas canvas) {
        char[] str = text.toCharArray();
        float left = 0 + paddingLeft;
        // Starts at the centre of the first line, then moves to the baseline. With padding 0, top
        // -14 and bottom 4, the baseline is 9 + 9 - 4 = 14, so glyph tops sit on paddingTop.
        float top = 0 + paddingTop + lineHeight / 2;
        top = top + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        StringBuilder sb = new StringBuilder();
        float width = 0; // Keeps track of the width of the current line so far.
        for (int i = 0; i < str.length; i++) {
            // measuring each character as a string.
            String localString = "" + str[i];
            // taking each character width
            float textWidth = paint.measureText(localString);
            // adding a character to the line as long as it doesn't exceed the width of the draw
            // area.
            if (width + textWidth <= availableWidth) {
                sb.append(str[i]);
                width += textWidth;
            } else {
                // The current character exceeds the width. If it continues a word
                // of letters, move that whole word to the next line.
                if (i > 1 && isLetter(str[i - 1]) && isLetter(str[i])) {
                    // removes the letters of the word and adjusts the index accordingly.
                    i = removeTrailingLetters(str, sb, i, 0, i - 1);
                }

                // Checking if the last char to process is a punctuation character and
                // there is enough space left to fit it in the current line.
                if ((str.length - i) == 1 && PunctuationUtils.isPunctuation(str[i])
                        && availableWidth - width >= textWidth / 5) {
                    // The last character, if it is punctuation, stays on this line when at least a
                    // fifth of its width is left, even though it overflows.
                    sb.append(str[i]);
                    canvas.drawText(sb.toString(), left, top, paint);
                    break;
                }
                canvas.drawText(sb.toString(), left, top, paint);
                sb = new StringBuilder(); // resetting String Builder
                sb.append(str[i]); // appending current character
                width = textWidth + 0; // re-setting the current width so far.
                // Each wrap moves the baseline down one line height.
                top = top + lineHeight; // setting the top

            }
        }
        // Draws the last partial line; empty text draws nothing.
        if (sb.toString().length() > 0) {
            canvas.drawText(sb.toString(), left, top, paint);
        }
    }

    private boolean isLetter(char c) {
        // Only ASCII letters count, so other scripts and digits may break at any character.
        if (c >= 'a' && c <= 'z' || (c >= 'A' && c <= 'Z')) {
            return true;
        }
        return false;
    }

    /**
     * Counts lines by plain character wrapping without moving words. Example: 3 lines of 18 px
     * with 4 px top and bottom padding gives 62. Empty text yields only the padding.
     */
    private float getViewHeight() {
        int lines = 0;
        float width = 0;
        char[] str = text.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length; i++) {
            String localString = "" + str[i];
            float textWidth = paint.measureText(localString);
            width += textWidth;
            if (width <= availableWidth) {
                sb.append(str[i]);
            } else {
                width = 0 + textWidth;
                lines += 1;
                sb = new StringBuilder();
                sb.append(str[i]);
            }
        }
        if (sb.toString().length() != 0) {
            lines += 1;
        }
        return lines * lineHeight + paddingBottom + paddingTop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawWrappedText(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets the measured width from the spec. availableWidth must then be set
        // before getViewHeight reads it. The height spec is replaced by the text height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        availableWidth = measuredWidth - paddingLeft - paddingRight;
        viewHeight = (int) getViewHeight();
        setMeasuredDimension(measuredWidth, viewHeight);
    }

    /**
     * Only redraws; the height is recomputed on the next measure pass.
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * The new colour shows on the next draw; nothing is invalidated here.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (paint != null) {
            paint.setColor(textColor);
        }
    }
}
