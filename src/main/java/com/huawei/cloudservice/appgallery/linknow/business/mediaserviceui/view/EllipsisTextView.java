/*
 * A TextView that cuts its text with a trailing ellipsis to fit a width budget. availableWidth is
 * the max width when it is set and within the screen width, otherwise the current width. While it
 * is 0, each setText call is deferred to a one-shot global layout listener that refreshes the
 * width and sets the text again. A String tag, set through setEllipsizedText, holds the full text
 * and replaces any other text passed in, so each pass ellipsizes from the full string.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils;

/**
 * 按可用宽度在末尾显示省略号的TextView
 *
 */

public class EllipsisTextView extends AppCompatTextView {
    /**
     * When true, an empty ellipsize result keeps the full text instead; it starts false.
     */
    private boolean keepOnEmptyEllipsis = false;
    private int screenWidth;
    private int availableWidth;

    public EllipsisTextView(Context context) {
        this(context, null);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsisTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This runs after the superclass constructor, so any setText made from it sees
        // availableWidth 0 and is deferred.
        screenWidth = ScreenUtils.getDisplayWidth(context);
        measureWidthOnLayout();
    }

    /**
     * The width may be 0 before layout, so it is measured again on layout.
     */
    private void measureWidthOnLayout() {
        updateAvailableWidth();
        // The listener removes itself after its first run.
        if (availableWidth == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    updateAvailableWidth();
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    private void updateAvailableWidth() {
        final int maxWidth = getMaxWidth();
        // Example: maxWidth 600 on a 1080 px screen gives 600; a maxWidth of 0 or wider than the
        // screen falls back to getWidth().
        availableWidth = maxWidth == 0 || maxWidth > screenWidth ? getWidth() : maxWidth;
    }

    /**
     * Convenience method to set an ellipsized string.
     * @param view view need showing ellipsized string
     * @param textValue a string showed in the view.
     */
    public void setEllipsizedText(EllipsisTextView view, CharSequence textValue){
        // The tag goes on the given view while the text goes to this one; setText reads a tag only
        // when it is a String.
        view.setTag(textValue);
        setText(textValue, BufferType.NORMAL);
    }

    /**
     * Sets the text ellipsized to the available width.
     *
     * @param text Full text
     * @param type type
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Each deferred call adds its own listener, and on layout they run in the order added, so
        // the last text set wins.
        if (availableWidth == 0) {
            // do on layout
            final CharSequence finalText = text;
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    updateAvailableWidth();
                    setText(finalText);
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            // text must be non-null here because of the toString() call below.
            Object tag = getTag();
            if (tag instanceof String) {
                String tagString = (String) tag;
                if(!TextUtils.equals(tagString, text.toString())) {
                    text = tagString;
                }
            }
            // The budget is availableWidth times (maxLines - 1, or 1 for a single line), minus
            // horizontal padding once per line, the compound drawable padding and the start
            // drawable's width. Example: width 500, maxLines 2, padding 10+10, drawable padding 8
            // and a 24 px start drawable give 500 - 40 - 8 - 24 = 428.
            CharSequence textWithEllipsis = TextUtils.ellipsize(
                    text, getPaint(),
                    availableWidth * (getMaxLines() != 1 ? getMaxLines() - 1 : 1) - (getPaddingStart() + getPaddingEnd()) * getMaxLines() - getCompoundDrawablePadding() - (getCompoundDrawables().length > 0 && getCompoundDrawables()[0] != null ? getCompoundDrawables()[0].getIntrinsicWidth() : 0),
                    TextUtils.TruncateAt.END);
            // Only with keepOnEmptyEllipsis set is a non-empty text kept whole when ellipsize
            // returns nothing.
            if (keepOnEmptyEllipsis && TextUtils.isEmpty(textWithEllipsis) && !TextUtils.isEmpty(text)) {
                // keep origin string
            } else {
                text = textWithEllipsis;
            }
        }
        super.setText(text, type);
    }

}
