/*
 * Single-method listener that receives a BaseDetailResponse data filter switch.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;

public interface DataFilterListener {
    void onFilterSwitched(BaseDetailResponse.DataFilterSwitch dataFilterSwitch);
}
