package com.huawei.appgallery.quicknotekit;

/**
 * Told after a title spinner has handled a click.
 */
public interface ExtendClickListener {
    void onExtendClick();
}
