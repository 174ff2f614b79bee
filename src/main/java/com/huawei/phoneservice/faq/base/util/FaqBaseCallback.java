package com.huawei.phoneservice.faq.base.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;

/**
 * Optional side of the app's SdkListener: lets the app create the views of the FAQ and feedback
 * pages itself (for its own widget styles).
 */
public interface FaqBaseCallback {
    /**
     * The view for the tag name, or null to inflate it as usual.
     */
    View onCreateView(Window window, String name, Context context, AttributeSet attrs);
}
