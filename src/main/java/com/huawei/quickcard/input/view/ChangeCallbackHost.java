package com.huawei.quickcard.input.view;

import com.huawei.appgallery.quicknotekit.TextViewRenderer;

/**
 * Change callback host interface.
 */
public interface ChangeCallbackHost {

    /**
     * Set change callback.
     *
     * @param callback callback
     */
    void setChangeCallback(TextViewRenderer callback);
}
