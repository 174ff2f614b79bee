/*
 * ViewPager2 fragment adapter base for attendee pages; subclasses store the page entities, and
 * this class forwards the page count to an optional indicator.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.base;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.entity.ConfPageEntity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ViewPagerIndicator;
import com.huawei.cloudservice.mediasdk.common.Logger;

import java.util.List;

/**
 * 类摘要：与会者页面adapter的基类，与会者页面的adapter都应继承该类
 */
public abstract class BaseAttendeesAdapter extends FragmentStateAdapter {

    /**
     * 页面指示器
     */
    protected ViewPagerIndicator indicator;

    /**
     * The activity is handed to FragmentStateAdapter, which ties the page fragments it creates to
     * that activity's fragment manager and lifecycle.
     */
    public BaseAttendeesAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * set indicator
     *
     * @param indicator indicator
     */
    public void setIndicator(ViewPagerIndicator indicator) {
        // The indicator must be set before setTotalPages for the count to reach it, because an
        // earlier count is neither stored nor replayed later.
        this.indicator = indicator;
    }

    /**
     * 设置页面数据
     *
     * @param entities 页面数据
     */
    public abstract void setEntities(List<ConfPageEntity> entities);

    /**
     * 设置页面个数，为indicator设置总数
     *
     * @param totalPages 页面个数
     */
    public void setTotalPages(int totalPages) {
        if (this.indicator != null) {
            indicator.setTotalIndex(totalPages);
        } else {
            // With no indicator the page count is only logged and then dropped.
            Logger.i("BaseAttendeesAdapter", "set indicator failed");
        }
    }

    /**
     * 获得页面数据
     *
     * @return 页面数据
     */
    public abstract List<ConfPageEntity> getEntities();
}
