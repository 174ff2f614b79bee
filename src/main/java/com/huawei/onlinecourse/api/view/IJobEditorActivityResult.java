package com.huawei.onlinecourse.api.view;

import com.huawei.hmf.services.ui.UIContract;

/**
 * 作业编辑页返回参数
 *
 */
public interface IJobEditorActivityResult extends UIContract {
}
