package com.huawei.appgallery.quicknotekit;

/**
 * BooleanStateListener
 */

public interface BooleanStateListener {
    /**
     * If enabled
     *
     * @param isEnabled isEnabled
     */
    void onEnabled(boolean isEnabled);

    /**
     * If disabled
     *
     * @param isDisabled isDisabled
     */
    void onDisabled(boolean isDisabled);
}
