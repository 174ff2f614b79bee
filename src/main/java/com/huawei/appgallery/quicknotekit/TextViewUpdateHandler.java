/*
 * Main-thread handler that writes a message's string into a weakly held TextView, but only while
 * the view's String tag equals the tag given at construction. After one successful update it drops
 * the view reference, so later messages find no view and clear the handler's queue.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * handler
 *
 */
public class TextViewUpdateHandler extends Handler {

    private String expectedTag;
    private WeakReference<TextView> viewRef;

    public TextViewUpdateHandler(WeakReference<TextView> viewRef, String expectedTag) {
        super(Looper.getMainLooper());
        this.viewRef = viewRef;
        this.expectedTag = expectedTag;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        TextView textView = null;
        if (viewRef != null) {
            textView = viewRef.get();
        }

        if (null == textView) {
            // Once the view is collected or already updated, every pending callback and message on
            // this handler is removed.
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        String tag = null;
        final Object viewTag = textView.getTag();
        if (viewTag instanceof String) {
            tag = (String) viewTag;
        } else {
            AppLog.error("FileInfoHandler", "tag is not String");
        }

        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(expectedTag) && tag.equals(expectedTag)) {
            textView.setText((String) msg.obj);
            // 取消引用
            viewRef = null;
        }
    }
}
