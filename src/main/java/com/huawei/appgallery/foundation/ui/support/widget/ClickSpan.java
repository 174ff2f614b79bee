/*
 * Provides a clickable text span that notifies a listener when clicked, draws in the accent color
 * with no underline, and shows a tinted background while highlighted. The nested movement method,
 * used as a TextView's movement method, tracks the span under each touch. A press highlights the
 * span and selects its text, and moving off the span clears both. A release reaches the base
 * LinkMovementMethod, which performs the click, only if the pressed span is still active.
 */
package com.huawei.appgallery.foundation.ui.support.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ColorResourceIds3;

/**
 * 超链接 ,可支持任意文字
 * 
 */
public class ClickSpan extends ClickableSpan {

    // 监听超链接点击的监听函数
    public interface OnSpanClickListener {
        void onClick();
    }
    
    public static class ClickSpanMovementMethod extends LinkMovementMethod {
        
        /**
         * The span pressed on ACTION_DOWN; it is null when nothing was pressed or once the finger
         * has left that span.
         */
        private ClickSpan activeSpan;
        
        /**
         * Event coordinates are relative to the view, so padding is subtracted and scroll is added
         * to get layout coordinates. For example, x 120 with 20 px left padding and scrollX 30
         * gives 130. Returns the first ClickSpan at the resulting text offset, or null.
         */
        private ClickSpan findClickSpan(TextView textView, Spannable buffer, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();
            
            x += textView.getScrollX();
            y += textView.getScrollY();
            
            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            
            ClickSpan[] links = buffer.getSpans(off, off, ClickSpan.class);
            
            return links.length > 0 ? links[0] : null;
        }
        
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                activeSpan = findClickSpan(widget, buffer, event);
                if (activeSpan != null) {
                    activeSpan.setHighlighted(true);
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(activeSpan),
                            buffer.getSpanEnd(activeSpan));
                }
            } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
                // A move onto plain text or onto another span drops the highlight and selection
                // for the rest of the gesture; moving back onto the span does not restore them.
                ClickSpan link = findClickSpan(widget, buffer, event);
                if (activeSpan != null && link != activeSpan) {
                    activeSpan.setHighlighted(false);
                    activeSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else {
                // Up, cancel and every other action land here. With no active span the event is
                // consumed without reaching the base class, so a press that slid off a span never
                // clicks.
                Selection.removeSelection(buffer);
                if (activeSpan == null) {
                    return true;
                }
                // The highlight is cleared before the base class handles the release and calls
                // onClick.
                activeSpan.setHighlighted(false);
                activeSpan = null;
            }
            
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    private OnSpanClickListener listener; // 点击事件监听
    /**
     * Used only to resolve colors in updateDrawState.
     */
    private Context context;
    /**
     * Set only by the movement method and read on each draw.
     */
    private boolean highlighted;

    public ClickSpan(Context context) {
        this.context = context;
    }

    public void setListener(OnSpanClickListener listener) {
        this.listener = listener;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
    
    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (ds == null) {
            return;
        }
        // The base class sets the link color and underline first; the lines below override both,
        // so they must stay after this call.
        super.updateDrawState(ds);
        // 设置超链接文字颜色
        ds.setColor(context.getResources().getColor(ColorResourceIds3.appgallery_color_accent));
        // 设置超链接文字背景颜色
        ds.bgColor = highlighted
                ? context.getResources().getColor(ColorResourceIds3.black_alpha_5)
                : context.getResources().getColor(ColorResourceIds3.transparent);
        // 去除超链接下划线
        ds.setUnderlineText(false);
    }

}
