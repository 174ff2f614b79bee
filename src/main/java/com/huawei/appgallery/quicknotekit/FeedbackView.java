package com.huawei.appgallery.quicknotekit;

import com.huawei.phoneservice.feedback.mvp.base.BaseView;

/**
 * View层需实现的接口
 */
public interface FeedbackView extends BaseView {
}
