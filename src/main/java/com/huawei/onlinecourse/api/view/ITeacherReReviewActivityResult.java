package com.huawei.onlinecourse.api.view;

import com.huawei.hmf.services.ui.UIContract;

/**
 * 老师批改作业页返回参数
 *
 */
public interface ITeacherReReviewActivityResult extends UIContract {
}
