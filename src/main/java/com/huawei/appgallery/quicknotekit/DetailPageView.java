package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;

/**
 * Contract for the view side of a detail page: redraw the page, show share info taken from a
 * detail response, and show one spinner item.
 */
public interface DetailPageView {
    void refresh();

    void showShareInfo(BaseDetailResponse.ShareInfo shareInfo);

    void showSpinner(SpinnerItem spinnerItem);
}
