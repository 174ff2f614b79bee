/*
 * Single-method callback that receives a boolean state, enabled or not.
 */
package com.huawei.appgallery.quicknotekit;

public interface ToggleListener {
    void onToggle(boolean enabled);
}
