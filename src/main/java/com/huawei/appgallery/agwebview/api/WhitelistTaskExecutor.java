package com.huawei.appgallery.agwebview.api;

import com.huawei.appgallery.quicknotekit.DomainListListener;

/**
 * 白名单执行者。
 */
public interface WhitelistTaskExecutor {

    /**
     * 执行白名单请求任务。
     */
    void executeWhitelistTask();

    /**
     * 根据指定[category]执行白名单请求任务
     * @param category category
     */
    void executeWhitelistTask(int category);

    /**
     * 执行白名单请求任务，结果通知给listener
     * @param listener listener
     */
    void executeWhitelistTask(DomainListListener listener);
}
