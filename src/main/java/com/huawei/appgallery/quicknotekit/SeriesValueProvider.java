package com.huawei.appgallery.quicknotekit;

import androidx.lifecycle.LifecycleOwner;

import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;
import com.huawei.onlinecourse.impl.mvvm.base.ObserverBinder;

/**
 * Hands the series the user picks on the subject select page (posted on its
 * "get_subject_from_select_page" channel) to the section being created or edited, for as long as
 * the owner lives.
 */
public class SeriesValueProvider implements ObserverBinder<CreateOrEditSectionViewModel> {
    @Override
    public void bind(LifecycleOwner owner, CreateOrEditSectionViewModel viewModel) {
        LiveDataEventBus.getTypedChannel("get_subject_from_select_page", SeriesDetailInfoV2.class)
                .observe(owner, viewModel::setSeriesInfo);
    }
}
