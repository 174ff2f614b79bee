package com.huawei.appgallery.teamservice.api;

/**
 * 获取服务号待办服务
 */

public interface TodoRefreshApi {

    /**
     * 注册 服务号待办列表数据监听器
     * @param groupId 群组id
     * @param listener 待办列表数据改变监听器
     */
    void registerTodoUpdateListener(long groupId, TodoUpdateListener listener);

    /**
     * 取消注册 服务号待办列表数据监听器
     * @param groupId 群组id
     * @param listener 待办列表数据改变监听器
     */
    void unregisterTodoUpdateListener(long groupId, TodoUpdateListener listener);

    /**
     * 通知 服务号待办列表数据改变监听器刷新待办列表
     * @param groupId 群组Id
     */
    void  notifyGroupTodoRefresh(long groupId);
    
}
