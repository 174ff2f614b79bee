package com.huawei.appgallery.quicknotekit;

import android.view.View;

/**
 * 共享元素视图回调
 */
public interface SharedViewCallback {
    /**
     * 回调
     *
     * @param view 添加的共享元素视图
     * @param index 添加的位置
     */
    void addSharedView(View view, int index);
}
