/*
 * A TextView that makes registered keywords in its text tappable, each with its own listener, and
 * highlights further keywords. setContent finds the last occurrence of each key added by
 * addClickListener, attaches a ClickSpan and an optional typeface span, adds highlight spans and
 * installs SpanLinkMovementMethod to track presses. Each ClickSpan styles itself through
 * SpanPaintAdapter, which calls back into applyPaint. setContent clears the registered keys once
 * it has used them, so they must be added again before the next call.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.DocsKitColorResources;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;
import com.huawei.appgallery.quicknotekit.StyleableIds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class SpanClickText extends TextView {
    /**
     * 点击事件回调方法
     */
    public interface SpanClickListener {
        void onClick();
    }

    /**
     * 设置点击文字风格
     */
    public interface SpanPaintStyler {
        void applyStyle(TextPaint paint, boolean pressed);
    }

    /**
     * Keeps the span under the finger from down through move to up, so only a touch that starts
     * and ends on the same span clicks it. With clickOnlyOnSpan true, a down outside every span is
     * left unhandled.
     */
    private static class SpanLinkMovementMethod extends LinkMovementMethod {
        private ClickSpan pressedSpan;
        private boolean clickOnlyOnSpan;

        public SpanLinkMovementMethod(boolean clickOnlyOnSpan) {
            this.clickOnlyOnSpan = clickOnlyOnSpan;
        }

        /**
         * Maps the touch point to a text offset by removing padding and adding scroll. For
         * example, x 50 with left padding 10 and scrollX 0 gives 40. Returns the first ClickSpan
         * covering that offset, or null.
         */
        private ClickSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickSpan[] spans = buffer.getSpans(off, off, ClickSpan.class);

            return spans.length > 0 ? spans[0] : null;
        }


        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // 当手指移动ClickSpan2区域外后取消当前点击效果
            if (MotionEvent.ACTION_MOVE == event.getAction()) {
                ClickSpan hitSpan = findSpanAt(widget, buffer, event);

                if (null != pressedSpan && hitSpan != pressedSpan) {
                    // 与按下的span不同，消除按下效果
                    pressedSpan.setPressed(false);
                    pressedSpan = null;
                    Selection.removeSelection(buffer);
                }
            }
            // 点击区域
            else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressedSpan = findSpanAt(widget, buffer, event);
                if (null != pressedSpan) {
                    // The selection highlight color is made transparent in the constructor, so the
                    // pressed look comes from the span background set in applyPaint.
                    pressedSpan.setPressed(true);
                    Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan),
                            buffer.getSpanEnd(pressedSpan));
                } else if (clickOnlyOnSpan) {
                    return false;
                }
            } // 点击结束
            else {
                // Up, cancel and any other action land here. With no pressed span, whether the
                // span was never pressed or a move left it, the event is consumed without super
                // and no click fires; otherwise super dispatches the click.
                Selection.removeSelection(buffer);
                if (null == pressedSpan) {
                    return true;
                }
                pressedSpan.setPressed(false);
                pressedSpan = null;
            }

            return super.onTouchEvent(widget, buffer, event);
        }
    }

    private static class SpanPaintAdapter implements SpanPaintStyler {
        private SpanClickText owner;

        public SpanPaintAdapter(SpanClickText owner) {
            this.owner = owner;
        }

        @Override
        public void applyStyle(TextPaint paint, boolean pressed) {
            if (null == owner) {
                return;
            }

            owner.applyPaint(paint, pressed);
        }
    }
    private class ClickSpan extends ClickableSpan {
        private SpanClickListener listener;
        private boolean pressed;
        private SpanPaintStyler paintStyler;

        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        public ClickSpan(SpanPaintStyler paintStyler, SpanClickListener listener) {
            this.listener = listener;
            this.paintStyler = paintStyler;
        }

        @Override
        public void onClick(View view) {
            if (null == listener) {
                return;
            }

            listener.onClick();
        }

        /**
         * super applies the default link color and underline. A styler then replaces the color,
         * family and background and the underline is removed, while a null styler keeps the
         * default link look.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            if (null == paintStyler) {
                return;
            }

            paintStyler.applyStyle(ds, pressed);
            ds.setUnderlineText(false);
        }
    }

    private int spanColor;
    private int defaultColor;
    private String spanFamily;
    private int spanBgColor;
    private HashMap<String, SpanClickListener> clickListeners = new HashMap<>();
    private HashSet<String> highlightKeys = new HashSet<>();
    private SpanPaintAdapter paintAdapter;

    private Context context;

    public SpanClickText(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        ColorStateList colorList = getTextColors();
        // Without text colors the constructor stops here: paintAdapter stays null, so spans keep
        // the default link look, and no span attributes are read.
        if (null == colorList) {
            return;
        }

        defaultColor = colorList.getDefaultColor();

        paintAdapter = new SpanPaintAdapter(this);

        SpanClickText.this.setHighlightColor(getResources().getColor(DocsKitColorResources.transparent));
        initAttributes(attrs);
    }

    /**
     * Keeps the current typeface style when switching to spanFamily. Pressed spans get spanBgColor
     * behind them, and released ones a transparent background.
     */
    private void applyPaint(TextPaint paint, boolean isPress) {
        if (!TextUtils.isEmpty(spanFamily)) {
            paint.setTypeface(Typeface.create(spanFamily, paint.getTypeface().getStyle()));
        }

        paint.setColor(spanColor);
        if (isPress) {
            paint.bgColor = spanBgColor;
        } else {
            paint.bgColor = getResources().getColor(DocsKitColorResources.transparent);
        }
    }


    private void initAttributes(AttributeSet attrs) {
        TypedArray arguments =
            context.obtainStyledAttributes(attrs, StyleableIds.PfSpanClickText);
        spanFamily = arguments.getString(StyleableIds.PfSpanClickText_pf_spanFamily);
        spanColor = arguments
            .getColor(StyleableIds.PfSpanClickText_pf_spanColor, defaultColor);
        spanBgColor = arguments
            .getColor(StyleableIds.PfSpanClickText_pf_spanBgColor, defaultColor);
        arguments.recycle();
    }

    /**
     * Requires a non-empty range inside the text. In "Read terms " (length 11), terms gives start
     * 5 and end 10, which is valid; a missing key gives start -1 and an empty key gives 11 to 11,
     * both invalid.
     */
    private static boolean isValidRange(int startIndex, int endIndex, int length) {
        return startIndex >= 0 && startIndex < endIndex && endIndex <= length;
    }

    public void addClickListener(String key, SpanClickListener listener){
        clickListeners.put(key, listener);
    }

    /**
     * A null content changes nothing. With no registered keys, the plain content is shown and the
     * highlight keys are kept for a later call.
     */
    public void setContent(String content) {
        if (null == content){
            return;
        }

        if (null == clickListeners
            || clickListeners.size()==0){
            SpanClickText.this.setText(content);
            return;
        }

        boolean hasKeyword = (null != highlightKeys && highlightKeys.size() > 0);

        // One trailing space is appended, so every index and txtLength refers to the content plus
        // one character.
        String text = content + " ";
        SpannableString txtContent = new SpannableString(text);
        int txtLength = text.length();

        for (Map.Entry<String, SpanClickListener> entry : clickListeners.entrySet()) {
            String key = entry.getKey();
            SpanClickListener listener = entry.getValue();
            // Only the last occurrence becomes clickable: in "terms and terms " the span covers 10
            // to 15.
            int startIndex = text.lastIndexOf(key);
            int endIndex = startIndex + key.length();
            // One missing key rejects the whole call: the plain text is shown with no spans or
            // movement method, and all registered keys are dropped.
            if (!isValidRange(startIndex, endIndex, txtLength)) {
                SpanClickText.this.setText(text);
                clickListeners.clear();
                return;
            }

            if (!TextUtils.isEmpty(spanFamily)) {
                txtContent.setSpan(new TypefaceSpan(spanFamily), startIndex, endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            ClickSpan clickSpan = new ClickSpan(paintAdapter, listener);
            txtContent.setSpan(clickSpan, startIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (hasKeyword) {
            for (String keyword : highlightKeys) {
                int startIndex = text.lastIndexOf(keyword);
                int endIndex = startIndex + keyword.length();
                // A missing highlight keyword also shows plain text and discards the click spans
                // already built, but the registered click keys stay for the next call.
                if (!isValidRange(startIndex, endIndex, txtLength)) {
                    SpanClickText.this.setText(text);
                    highlightKeys.clear();
                    return;
                }
                // Highlighted keywords get a medium typeface, with the family name picked by a
                // utility check, and the primary color.
                txtContent.setSpan(new TypefaceSpan(HonorMagicUtil.isHonorMagicUi60OrLater()
                    ? "HnChinese-medium" : "HwChinese-medium"),
                    startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtContent.setSpan(new ForegroundColorSpan(getResources().getColor(DocsKitColorResources.emui_color_primary)),
                    startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        SpanClickText.this.setText(txtContent);

        // clickOnlyOnSpan follows hasKeyword, so without highlight keys a down outside the spans
        // still goes to LinkMovementMethod.
        SpanLinkMovementMethod thisMovementMethod =
                new SpanLinkMovementMethod(hasKeyword);
        SpanClickText.this.setMovementMethod(thisMovementMethod);
        // These must follow setMovementMethod, which switches focusable and clickable back on for
        // the view.
        SpanClickText.this.setFocusable(false);
        SpanClickText.this.setClickable(false);
        SpanClickText.this.setLongClickable(false);
        clickListeners.clear();

        if (highlightKeys != null){
            highlightKeys.clear();
        }
    }
}
