/*
 * Receives the data filter switch taken from a detail page response.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;

public interface FilterDataCallback {
    void setFilterData(BaseDetailResponse.DataFilterSwitch dataFilterSwitch);
}
