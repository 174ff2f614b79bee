/*
 * Callbacks through which FAQ content reaches a view: the title, the text, the item list, the
 * count of visible items, an error code, and whether the loading indicator is shown.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.phoneservice.faq.base.constants.FaqConstants;

import java.util.List;

public interface FaqFeedbackView extends com.huawei.phoneservice.feedback.mvp.base.e {
    void onFaqTitle(String title);

    void onFaqText(String text);

    void onFaqItems(List<com.huawei.phoneservice.feedback.entity.b> faqItems);

    void onFaqCount(int visibleCount);

    void onFaqError(FaqConstants.FaqErrorCode faqErrorCode);

    void setLoadingVisible(boolean visible);
}
