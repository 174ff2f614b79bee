package com.huawei.appgallery.quicknotekit;

/**
 * It has a single abstract method, so a lambda can implement it.
 */
public interface CheckListener {
    /**
     * 选中状态改变回调
     *
     * @param isChecked 是否选中
     */
    void onCheckedChanged(boolean isChecked);
}
