package com.huawei.appgallery.quicknotekit;

import com.huawei.phoneservice.feedback.mvp.base.BaseView;

/**
 * 定义查询反馈相关结果
 */
public interface FeedbackSubmitView extends BaseView {
    /**
     * 显示结果信息
     *
     * @param info result
     */
    void showMessage(String info);
}
