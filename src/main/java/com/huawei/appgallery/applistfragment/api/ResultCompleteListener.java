/*
 * Receives a detail response and a card data provider; TeamServiceManageListFragment calls it
 * after handling each server result.
 */
package com.huawei.appgallery.applistfragment.api;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;

public interface ResultCompleteListener {
    void resultComplete(BaseDetailResponse<?> baseDetailResponse, CardDataProvider cardDataProvider);
}
