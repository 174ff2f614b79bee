package com.huawei.onlinecourse.impl.framework.widget;

/**
 * 顶部导航条点击事件监听器
 */
public interface TopBarClickListener {
    /**
     * 返回点击事件
     */
    void onBackClick();

    /**
     * 搜索点击事件
     */
    void onSearchClick();

    /**
     * 分享点击事件
     */
    void onShareClick();
}
