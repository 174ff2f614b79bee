package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment;

import android.view.View;

/**
 * listener
 */
public interface SearchActionListener {
    /**
     * 搜索button
     *
     * @param view v
     */
    void onSearchClick(View view);

    /**
     * 清除的button
     *
     * @param view v
     */
    void onClearClick(View view);

    /**
     * 菜单item
     *
     * @param view v
     */
    void onMenuClick(View view);

    /**
     * 后退
     *
     * @param view v
     */
    void onBackClick(View view);
}
