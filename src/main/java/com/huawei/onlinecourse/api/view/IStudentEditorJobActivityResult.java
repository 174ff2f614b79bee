package com.huawei.onlinecourse.api.view;

import com.huawei.hmf.services.ui.UIContract;

/**
 * 学生编辑作业页面的返回参数
 *
 */
public interface IStudentEditorJobActivityResult extends UIContract {
}
