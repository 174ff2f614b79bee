package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.widget.Toast;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.liveroom.bean.StartCallRollResponse;

/**
 * Answer to the teacher's start of a call roll: on success the new call roll becomes the running one (state 2) and
 * the panel is redrawn; otherwise the teacher is told the server could not be reached.
 */
class StartCallRollCallback extends CourseCommonServerCallBack {
    private final TeacherSignManager manager;

    StartCallRollCallback(TeacherSignManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public void doNotifyResult(RequestBean request, ResponseBean response) {
        if (response instanceof StartCallRollResponse && response.getResponseCode() == 0
            && response.getRtnCode_() == 0) {
            manager.callRollId = ((StartCallRollResponse) response).getCallRollId();
            EduIMData.setTeacherCallRollId(manager.callRollId);
            manager.signInState = 2;
            manager.updateViewState();
            return;
        }
        ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), ApplicationWrapper.getInstance()
            .getContext().getString(CourseStringRes.course_connect_server_fail_prompt_toast), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void prePostResult(RequestBean request, ResponseBean response) {
    }
}
