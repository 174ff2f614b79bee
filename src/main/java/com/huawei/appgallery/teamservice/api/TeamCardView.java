package com.huawei.appgallery.teamservice.api;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.FrameLayout;

import com.huawei.appgallery.quicknotekit.Task;

/**
 * Card contract: render yields the layout through Task, and the listeners receive submitted
 * action data and URLs to open.
 */
public interface TeamCardView {
    /**
     * 动作消息提交监听器
     *
     */
    interface SubmitListener {
        /**
         * 提交动作消息
         *
         * @param data 动作消息
         */
        void submit(String data);
    }

    /**
     * 打开链接监听器
     *
     */
    interface OpenUrlListener {
        /**
         * 打开链接
         *
         * @param url 链接URL
         */
        void openUrl(String url);
    }

    /**
     * 获取卡片视图
     */
    Task<FrameLayout> render(Context context, String channelContent);

    /**
     * 设置动作消息提交监听器
     *
     * @param listener 动作消息提交监听器
     */
    void setOnActionSubmitListener(SubmitListener listener);

    /**
     * 设置打开链接监听器
     *
     * @param listener 打开链接的监听器
     */
    void setActionOpenUrlListener(OpenUrlListener listener);

    /**
     * Lifecycle hooks named after the Activity callbacks; destroy ends use of the rendered view.
     */
    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void destroy();

    /**
     * Receives the host's new Configuration so the card can adapt to it.
     */
    void changeConfiguration(Configuration newConfig);
}
