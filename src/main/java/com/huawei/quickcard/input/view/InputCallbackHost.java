package com.huawei.quickcard.input.view;

import com.huawei.appgallery.quicknotekit.TextViewRenderer;

/**
 * Input callback host interface.
 */
public interface InputCallbackHost {
    /**
     * Set selection change callback.
     *
     * @param callback callback
     */
    void setSelectionChangeCallback(TextViewRenderer callback);

    /**
     * Set enter key click callback.
     *
     * @param callback callback
     */
    void setEnterKeyClickCallback(TextViewRenderer callback);
}
