package com.huawei.onlinecourse.api.view;

import com.huawei.hmf.services.ui.UIContract;

/**
 * 课程首页返回参数
 *
 */
public interface ICourseHomePageResult extends UIContract {
}
