/*
 * Callback for lifecycle, close, enabled-state, size and key-value change events from a UI
 * component.
 */
package com.huawei.appgallery.quicknotekit;

public interface UiEventListener {
    void onClose();

    void onEnabledChanged(boolean enabled);

    void onPause();

    void onResume();

    void onSizeChanged(int width, int height);

    void onStart();

    void onStop();

    void onValueChanged(String key, String value);
}
