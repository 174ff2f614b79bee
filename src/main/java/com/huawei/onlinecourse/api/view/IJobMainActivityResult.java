package com.huawei.onlinecourse.api.view;

import com.huawei.hmf.services.ui.UIContract;

/**
 * 作业主页面的返回参数
 *
 */
public interface IJobMainActivityResult extends UIContract {
}
