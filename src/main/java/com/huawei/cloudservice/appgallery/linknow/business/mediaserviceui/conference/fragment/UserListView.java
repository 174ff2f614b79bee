package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.List;

/**
 * Extends UserListCallback with whole-list operations for a roster screen: clearing, loading and
 * search-box state, and bulk user updates.
 */
public interface UserListView extends UserListCallback {
    /**
     * 所有数据被清空
     */
    void onDataCleared();

    /**
     * 设置 搜索框是否展示
     * @param visible 是否显示
     */
    void setSearchVisible(boolean visible);

    /**
     * 展示 加载框
     * @param visible 是否显示
     */
    void setLoading(boolean visible);

    /**
     * 列表数据改变了
     * @param users 用户
     */
    void onRosterChanged(List<ConfUserInfo> users);

    /**
     * 更新用户列表
     * @param users 用户
     */
    void updateUsers(List<ConfUserInfo> users);

    /**
     * 刷新
     */
    void refresh();

    /**
     * 是 花名册 数据 改变
     * @param user 用户数据
     */
    void onUserUpdated(ConfUserInfo user);
}
