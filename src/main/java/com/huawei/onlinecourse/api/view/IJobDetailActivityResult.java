package com.huawei.onlinecourse.api.view;

import com.huawei.hmf.services.ui.UIContract;

/**
 * 作业详情页返回参数
 *
 */
public interface IJobDetailActivityResult extends UIContract {
}
