/*
 * Receives a loaded detail response together with a card data provider; CourseAppListFragment
 * calls it after each task result.
 */
package com.huawei.appgallery.applistfragment.api;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;

public interface DetailCallBack {
    void callBack(BaseDetailResponse<?> baseDetailResponse, CardDataProvider cardDataProvider);
}
