/*
 * Single-method callback reporting a setting result as an id, an integer code and a boolean.
 */
package com.huawei.appgallery.quicknotekit;

public interface OnSettingResultListener {
    void onSettingResult(String id, int code, boolean result);
}
