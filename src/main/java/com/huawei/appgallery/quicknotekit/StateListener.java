package com.huawei.appgallery.quicknotekit;

/**
 * Declares a setListener method that takes a BlurParam and a clear method.
 */
public interface StateListener {
    void setListener(BlurParam blurParam);

    void clear();
}
