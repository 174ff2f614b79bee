/*
 * Folds long text into a preview of at most maxLine lines whose last line ends in "..." and keeps
 * room for a fold label. Callers pass the full text to setContent and turn on setResize(true).
 * While simpleContent is null, onMeasure calls refreshFolding once the view has laid out lines and
 * has a width. refreshFolding builds the preview from the laid-out lines, stores it in both
 * simpleContent and curContent, shows it only when folding was needed, and tells the
 * OnFoldStateListener. Once simpleContent is non-null, later measures skip folding.
 */
package com.huawei.welinklite.service.appdetail.view.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.TextViewLineUtil;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.util.SafeString;

public class MultiLineTextView extends TextView {
    private String content;
    private String curContent;
    /**
     * Width kept free beside the "..." on the ellipsized last line; foldingShrinkMeasureWidth is
     * the width the shrink label needs after the last line of the full text. The attrs constructor
     * sets both to 18dp, and the no-arg constructor leaves both at 0.
     */
    private float foldingMoreMeasureWidth;
    private float foldingShrinkMeasureWidth;
    private OnFoldStateListener listener;
    private int maxLine;
    private boolean resize;
    private String simpleContent;

    public interface OnFoldStateListener {
        /**
         * Receives true when the view text was replaced by the folded preview, and false when the
         * text fit within maxLine lines.
         */
        void onFoldStateChanged(boolean resizeLayout);
    }

    public MultiLineTextView() {
        // Uses the application context, so no XML attributes apply and both fold widths stay 0
        // until their setters are called.
        super(ApplicationWrapper.getInstance().getContext());
        this.maxLine = 3;
        this.resize = false;
    }

    public MultiLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxLine = 3;
        this.resize = false;
        this.foldingShrinkMeasureWidth = (float) UiHelper.dpToPx(getContext(), 18);
        this.foldingMoreMeasureWidth = this.foldingShrinkMeasureWidth;
    }

    public void setOnContentChangedListener(OnFoldStateListener contentListener) {
        setListener(contentListener);
    }

    public String getContent() {
        return this.content;
    }

    public OnFoldStateListener getListener() {
        return this.listener;
    }

    public String getSimpleContent() {
        return this.simpleContent;
    }

    public String getCurContent() {
        return this.curContent;
    }

    public void setContent(String content) {
        // Leaves simpleContent alone, so this text is folded on measure only if simpleContent is
        // still null.
        this.content = content;
        setText(content);
    }

    public void setSimpleContent(String simpleContent) {
        // Setting a non-null value here also stops onMeasure from folding, because folding runs
        // only while simpleContent is null.
        this.simpleContent = simpleContent;
        this.curContent = simpleContent;
        setText(simpleContent);
    }

    public int getMaxLine() {
        return this.maxLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setFoldingShrinkMeasureWidth(float foldingShrinkMeasureWidth) {
        this.foldingShrinkMeasureWidth = foldingShrinkMeasureWidth;
    }

    public float getFoldingShrinkMeasureWidth() {
        return this.foldingShrinkMeasureWidth;
    }

    public float getFoldingMoreMeasureWidth() {
        return this.foldingMoreMeasureWidth;
    }

    public void setFoldingMoreMeasureWidth(float foldingMoreMeasureWidth) {
        this.foldingMoreMeasureWidth = foldingMoreMeasureWidth;
    }

    @Override // android.widget.TextView, android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The first super.onMeasure supplies the line count and measured width that
            // refreshFolding reads.
            if (this.simpleContent == null && this.resize) {
                refreshFolding();
                // simpleContent stays null when refreshFolding returned early, so the view is
                // measured again only after the shorter preview text has been set.
                if (this.simpleContent != null) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        } catch (Exception e) {
            // Exceptions from measuring or folding are logged here rather than passed to the
            // caller.
            AppLogger2.logException("MultiLineTextView", "onMeasure error", e);
        }
    }

    public void setListener(OnFoldStateListener listener) {
        this.listener = listener;
    }

    public void setCurContent(String curContent) {
        this.curContent = curContent;
    }

    public void setResize(boolean resize) {
        this.resize = resize;
    }

    private void refreshFolding() {
        int lineCount = getLineCount();
        // Non-empty content with zero lines has not been laid out yet, so folding waits for a
        // later measure; empty content proceeds at once.
        if (lineCount != 0 || TextUtils.isEmpty(this.content)) {
            int i = this.maxLine;
            int needFlushContentLength = i - 1;
            int measuredWidth = getMeasuredWidth();
            if (measuredWidth <= 0) {
                // Returning before simpleContent is set lets the next measure try again.
                return;
            }
            int availablePixelsInOneLine = (measuredWidth - getPaddingLeft()) - getPaddingRight();
            boolean resizeLayout = false;
            String unFoldSimpleContent = this.content;
            // A fresh paint that copies only the text size is used to measure, so widths follow
            // the view's size but not its typeface.
            TextPaint paint = new TextPaint();
            paint.setTextSize(getTextSize());
            // Text within maxLine lines is not folded: simpleContent becomes the full content and
            // the listener receives false.
            if (lineCount > i) {
                boolean willFold = true;
                String lastLineContent = TextViewLineUtil.getLineText(this.maxLine, this, "MultiLineTextView");
                String ellipsizedLastLineContent = ellipsizeText(lastLineContent, availablePixelsInOneLine, paint);
                unFoldSimpleContent = TextViewLineUtil.getFirstLinesText(needFlushContentLength, this) + ellipsizedLastLineContent;
                // The last line leaves no room for the shrink label, so it goes onto a new line.
                if (((float) availablePixelsInOneLine) < this.foldingShrinkMeasureWidth + paint.measureText(TextViewLineUtil.getLineText(lineCount, this, "MultiLineTextView"))) {
                    // Example: with 300px available, an 18px label and a 290px last line, 308 >
                    // 300, so a line break is added. Only content changes here; the preview built
                    // above is not affected.
                    this.content += "\r\n";
                }
                resizeLayout = willFold;
            }
            // Both fields are set even when no fold happened, so onMeasure does not fold the same
            // text again.
            this.simpleContent = unFoldSimpleContent;
            this.curContent = unFoldSimpleContent;
            if (resizeLayout) {
                setText(unFoldSimpleContent);
            }
            if (getListener() != null) {
                getListener().onFoldStateChanged(resizeLayout);
            }
        }
    }

    /**
     * Returns one line that, with "..." appended, fits beside foldingMoreMeasureWidth. Example: a
     * 300px box, a 12px "..." and an 18px label make foldingWidth 30. A 280px line needs 310 >
     * 300, so the line is trimmed.
     */
    private String ellipsizeText(String literalText, int textBoxWidth, TextPaint paint) {
        float textMeasureWidth = paint.measureText(literalText);
        float foldingWidth = this.foldingMoreMeasureWidth + paint.measureText("...");
        // Fast path: the whole line fits with the dots and the label, so only its line ending is
        // trimmed.
        if (((float) textBoxWidth) >= textMeasureWidth + foldingWidth) {
            return TextViewLineUtil.trimLineEnding(literalText) + "...";
        }
        // Each pass cuts more than the one before: 1 character, then 2, then 3, so the total
        // removed grows 1, 3, 6 until the line fits or is empty.
        int reduce = 1;
        do {
            // Math.max keeps the end index at zero or above when reduce exceeds the remaining
            // length, and an empty string ends the loop.
            literalText = SafeString.substring(literalText, 0, Math.max(0, literalText.length() - reduce));
            textMeasureWidth = paint.measureText(literalText);
            reduce++;
        } while (literalText.length() > 0 && ((float) textBoxWidth) < textMeasureWidth + foldingWidth);
        return TextViewLineUtil.trimLineEnding(literalText) + "...";
    }
}
