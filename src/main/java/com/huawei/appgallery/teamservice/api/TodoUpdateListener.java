package com.huawei.appgallery.teamservice.api;

/**
 * Only onTodoUpdate must be implemented; notifyGroupTodoRefresh defaults to doing nothing.
 */
public interface TodoUpdateListener {

    /**
     * 服务号待办数据改变（数量刷新监听器）
     * @param ret 改变后的待办数量
     */
    void onTodoUpdate(int ret);

    /**
     * 通知刷新群组待办
     */
    default void notifyGroupTodoRefresh(long groupId) {}
}
