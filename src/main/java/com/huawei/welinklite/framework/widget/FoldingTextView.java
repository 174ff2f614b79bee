/*
 * Shows a text that can be collapsed to a fixed number of lines ending in "..." and expanded
 * again. setContent stores the full text and clears the folded text. The next onMeasure then lays
 * out the full text, and refreshFolding builds the folded string through buildFoldedText and
 * ellipsizeToWidth. toggleContent then switches the shown text and reports the result to the
 * listener. Folding is retried on each measure while the folded text is still null and resize is
 * enabled.
 */
package com.huawei.welinklite.framework.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.TextViewLineUtil;
import com.huawei.secure.android.common.util.SafeString;

public class FoldingTextView extends TextView {
    private OnContentChangedListener contentListener;
    private ContentType contentType;
    protected String content;
    protected String foldedContent;
    /**
     * Width in pixels kept free after the "..." on the last folded line; set to 24dp by
     * initMetrics.
     */
    protected float indentPx;
    /**
     * Space the full text's last line must leave free; if it does not fit, buildFoldedText appends
     * a line break to the content.
     */
    protected float lineBreakPx;
    protected int maxLines = 3;
    protected boolean resizeEnabled = true;
    /**
     * When true, text that already fits in maxLines still gets a folded form.
     */
    protected boolean forceFolding = false;
    private String ellipsis = "...";

    public interface OnContentChangedListener {
        void onContentChanged(boolean changed, ContentType type, String content, String foldedContent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The first super.onMeasure must come first so getLineCount and getMeasuredWidth hold
            // values for refreshFolding. Once the shown text has changed, measuring again sizes
            // the view to the folded text.
            if (this.foldedContent == null && this.resizeEnabled) {
                refreshFolding();
                if (this.foldedContent != null) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        } catch (Exception fex) {
            // Any exception from measuring or folding is logged and swallowed here.
            AppLogger2.logException("FoldingTextView", "onMeasure error", fex);
        }
    }

    public FoldingTextView(Context context) {
        super(context);
        initMetrics();
    }

    public FoldingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMetrics();
    }

    public FoldingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMetrics();
    }

    public void setEllipsis(String ellipsis) {
        this.ellipsis = ellipsis;
    }

    public void setOnContentChangedListener(OnContentChangedListener listener) {
        this.contentListener = listener;
    }

    public void setResize(boolean flag) {
        this.resizeEnabled = flag;
    }

    private void initMetrics() {
        this.indentPx = UiHelper.dpToPx(getContext(), 24);
        this.lineBreakPx = this.indentPx;
    }

    public void setForceFolding(boolean force) {
        this.forceFolding = force;
    }

    private void refreshFolding() {
        String newContent = null;
        int lineCount = getLineCount();
        // A non-empty text that still has zero lines has not been laid out yet, so nothing is
        // decided until a later measure.
        if (lineCount != 0 || TextUtils.isEmpty(this.content)) {
            int actualWidth = getMeasuredWidth();
            // With no width yet, the folded text stays null, so the next onMeasure tries again.
            if (actualWidth <= 0) {
                return;
            }
            // Example with maxLines 3: a text that wraps to 5 lines is folded. A text of exactly 3
            // lines is folded only when forceFolding is set.
            if (lineCount > this.maxLines || (this.forceFolding && lineCount == this.maxLines)) {
                newContent = buildFoldedText(lineCount, actualWidth - getPaddingLeft() - getPaddingRight());
            } else if (this.forceFolding && lineCount < this.maxLines) {
                // Under forceFolding, a shorter text keeps all its lines and gains a new line
                // holding "...".
                newContent = this.content + "\r\n...";
            }
            this.foldedContent = newContent;
            // Right after setContent the type is ALL, so a non-null folded text makes this call
            // switch to FOLDING.
            toggleContent();
        }
    }

    private String buildFoldedText(int lineCount, int maxWidth) {
        TextPaint tp = new TextPaint();
        tp.setTextSize(getTextSize());
        if (this.ellipsis == null) {
            // A null ellipsis gives the first maxLines lines with no marker and no width check.
            return TextViewLineUtil.getFirstLinesText(this.maxLines, this);
        }
        // The line fetched for index maxLines is shortened to fit, then appended to the text of
        // the first maxLines - 1 lines.
        String lastLine = ellipsizeToWidth(TextViewLineUtil.getLineText(this.maxLines, this, "FoldingTextView"), maxWidth, tp);
        String text = TextViewLineUtil.getFirstLinesText(this.maxLines - 1, this) + lastLine;
        // If the full text's last line plus lineBreakPx is wider than the view, the content gets a
        // trailing line break for the expanded view.
        if (((float) maxWidth) < tp.measureText(TextViewLineUtil.getLineText(lineCount, this, "FoldingTextView")) + this.lineBreakPx) {
            this.content += "\r\n";
        }
        return text;
    }

    private String ellipsizeToWidth(String lastLine, int maxWidth, TextPaint paint) {
        // Room for "..." plus indentPx is reserved on the last line.
        float reservedWidth = paint.measureText("...") + this.indentPx;
        if (((float) maxWidth) >= paint.measureText(lastLine) + reservedWidth) {
            return TextViewLineUtil.trimLineEnding(lastLine) + "...";
        }
        int truncLen = 1;
        // Each pass cuts one more character than the pass before. A 20-character line becomes 19,
        // then 17, then 14, until it fits with the reserved room.
        while (((float) maxWidth) < paint.measureText(lastLine) + reservedWidth) {
            lastLine = SafeString.substring(lastLine, 0, lastLine.length() - truncLen);
            truncLen++;
        }
        return TextViewLineUtil.trimLineEnding(lastLine) + "...";
    }

    /**
     * Flips between the full and the folded text and notifies the listener with changed=true. When
     * the folded text is null and a listener is set, it only reports changed=false with type ALL.
     */
    public void toggleContent() {
        String tmpText;
        if (this.foldedContent == null && this.contentListener != null) {
            this.contentListener.onContentChanged(false, ContentType.ALL, this.content, this.foldedContent);
            return;
        }
        if (this.contentType == ContentType.ALL) {
            this.contentType = ContentType.FOLDING;
            tmpText = this.foldedContent;
            setText(tmpText);
        } else {
            this.contentType = ContentType.ALL;
            tmpText = this.content;
            setText(tmpText);
        }
        if (this.contentListener != null) {
            this.contentListener.onContentChanged(true, this.contentType, this.content, this.foldedContent);
        }
    }

    /**
     * Resets to the full text and clears the folded form, so the next measure recomputes folding
     * with the current maxLines and width.
     */
    public void setContent(String c) {
        this.contentType = ContentType.ALL;
        this.foldedContent = null;
        this.content = c;
        setText(this.content);
    }

    public void setMaxLine(int newMax) {
        this.maxLines = newMax;
    }

    public enum ContentType {
        INIT,
        ALL,
        FOLDING
    }
}
