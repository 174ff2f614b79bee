/*
 * Declares the source the section detail page uses to load a section's homework list, with the
 * items delivered through a view-model result callback.
 */
package com.huawei.onlinecourse.impl.service.section.repository;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.CourseSectionDetailViewModel;
import com.huawei.onlinecourse.impl.homework.bean.request.CourseSectionHomeWorkListRequest;

/**
 * 课时详情页数据源
 */
public interface SectionDetailPageDataSource {
    void loadHomeWorkList(Context context, CourseSectionHomeWorkListRequest request,
            CourseSectionDetailViewModel.ResultCallback callback);
}
