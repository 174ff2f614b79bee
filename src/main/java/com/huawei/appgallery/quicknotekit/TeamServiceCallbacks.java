/*
 * Holds two process-wide callbacks in static fields with plain getters and setters: one for an
 * added service item, one for loaded service categories. Each setter replaces any earlier
 * callback, and each getter returns null until its setter has run, so callers must check for null.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.teamservice.bean.TeamAddItemBean;
import com.huawei.appgallery.teamservice.bean.TeamServicesByCategoryInfoBean;

/**
 * TeamService 回调封装类
 *
 */
public class TeamServiceCallbacks {
    /**
     * Static, so a single callback of each kind is shared by the whole process; setting null
     * clears it.
     */
    private static AddItemCallback addItemCallback;
    private static CategoryCallback categoryCallback;

    /**
     * 获取服务卡片回调
     *
     */
    public static AddItemCallback getAddItemCallback() {
        return addItemCallback;
    }

    /**
     * 设置服务卡片回调
     *
     */
    public static void setAddItemCallback(AddItemCallback addItemCallback) {
        TeamServiceCallbacks.addItemCallback = addItemCallback;
    }

    /**
     * 设置分类服务回调
     *
     */
    public static void setCategoryCallback(CategoryCallback categoryCallback) {
        TeamServiceCallbacks.categoryCallback = categoryCallback;
    }

    /**
     * 获取分类服务回调
     *
     */
    public static CategoryCallback getCategoryCallback() {
        return categoryCallback;
    }

    /**
     * 获取服务卡片回调
     *
     */
    public interface AddItemCallback {
        /**
         * 获取服务卡片
         *
         */
        void onItemAdded(int category, TeamAddItemBean item);
    }

    /**
     * 获取分类服务回调
     *
     */
    public interface CategoryCallback {
        /**
         * 获取服务分类
         *
         */
        void onCategoriesLoaded(TeamServicesByCategoryInfoBean infoBean);

        /**
         * 请求服务分类错误
         *
         */
        void onCategoryError(int category);
    }
}
