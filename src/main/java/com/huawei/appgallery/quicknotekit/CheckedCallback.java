/*
 * Callback contract that receives a boolean checked state.
 */
package com.huawei.appgallery.quicknotekit;

public interface CheckedCallback {
    void setChecked(boolean z);
}
