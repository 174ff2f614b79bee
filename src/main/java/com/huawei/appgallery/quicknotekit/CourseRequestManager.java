/*
 * Sends course-section server requests and routes their results back to a
 * CreateOrEditSectionViewModel. Creating and updating a section both report through the settle
 * callback, which passes the response and a success flag to dealSectionResponse. Loading school
 * info is a two-step chain: only a successful response whose permit status equals 1 triggers the
 * common-config request, and that request's result reaches handleCommonConfig. Every request goes
 * through ServerRequestSender and uses the view model's application as the callback context.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.edu.courselist.api.GetSchoolInfoRequest;
import com.huawei.onlinecourse.impl.edu.courselist.api.GetSchoolInfoResponse;
import com.huawei.onlinecourse.impl.edu.server.response.SchoolStatus;
import com.huawei.onlinecourse.impl.mvvm.base.ViewModelOwner;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.common.CourseSettleErrorServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.request.CommonConfigRequest;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse;
import com.huawei.onlinecourse.impl.service.section.api.CreateSectionRequestV2;
import com.huawei.onlinecourse.impl.service.section.api.UpdateSectionRequest;

import java.lang.ref.WeakReference;

/**
 * 课程请求管理类
 *
 */
public class CourseRequestManager implements ViewModelOwner {
    /**
     * 请求基础设置
     *
     * @param viewModel 回调结果
     */
    private void requestCommonConfig(CreateOrEditSectionViewModel viewModel) {
        // Called only from the school-info callback, after the response and permit checks have
        // passed.
        CommonConfigRequest commonConfigRequest = new CommonConfigRequest();
        ServerRequestSender.sendRequest(
            commonConfigRequest,
            new CommonConfigCallback(viewModel.getApplication(), viewModel));
    }

    /**
     * 查询学校信息
     *
     * @param request   请求
     * @param viewModel 回调结果
     */
    public void requestSchoolInfo(GetSchoolInfoRequest request, CreateOrEditSectionViewModel viewModel) {
        // This anonymous callback keeps strong references to viewModel and, because it calls
        // requestCommonConfig, to this manager until the response arrives.
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(viewModel.getApplication()) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // A response counts as successful only when it has the expected type and both the
                // response code and the return code are 0; anything else ends the chain silently
                // and no config request is sent.
                if (!(responseBean instanceof GetSchoolInfoResponse) ||
                    responseBean.getResponseCode() != 0 || responseBean.getRtnCode_() != 0) {
                    return;
                }
                GetSchoolInfoResponse schoolInfoResponse = (GetSchoolInfoResponse) responseBean;
                SchoolStatus schoolStatus = schoolInfoResponse.getSchoolStatus();
                // Permit status 1 is the only value that continues the chain; a missing status or
                // any other value, for example 0 or 2, stops here.
                if (schoolStatus == null || schoolStatus.getPermitStatus() != 1) {
                    return;
                }
                requestCommonConfig(viewModel);
            }
        });
    }

    /**
     * 创建段落
     *
     * @param sectionRequest 请求
     * @param viewModel      回调结果
     */
    public void createSection(CreateSectionRequestV2 sectionRequest, CreateOrEditSectionViewModel viewModel) {
        ServerRequestSender.sendRequest(
            sectionRequest,
            new CourseSettleErrorServerCallBack(viewModel.getApplication()) {
                // prePostResult and doNotifyResult are left empty, so the outcome of section
                // creation is delivered only through doNotifySettleResult.
                @Override
                public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                }

                @Override
                public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                }

                @Override
                public void doNotifySettleResult(
                    RequestBean requestBean, ResponseBean responseBean, boolean isSuccess) {
                    // The view model receives the raw response together with the success flag
                    // computed by CourseSettleErrorServerCallBack, so it must itself handle a
                    // failed or mistyped response.
                    viewModel.dealSectionResponse(responseBean, isSuccess);
                }
            });
    }

    /**
     * 保存段落
     *
     * @param updateSectionRequest 请求
     * @param viewModel            回调结果
     */
    public void updateSection(UpdateSectionRequest updateSectionRequest, CreateOrEditSectionViewModel viewModel) {
        ServerRequestSender.sendRequest(
            updateSectionRequest,
            new CourseSettleErrorServerCallBack(viewModel.getApplication()) {
                @Override
                public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                }

                @Override
                public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                }

                @Override
                public void doNotifySettleResult(
                    RequestBean requestBean, ResponseBean responseBean, boolean isSuccess) {
                    // Handled the same way as createSection, so both create and update results
                    // reach the view model through dealSectionResponse.
                    viewModel.dealSectionResponse(responseBean, isSuccess);
                }
            });
    }

    /**
     * A static nested class holds no reference to the manager, and the view model is held through
     * a WeakReference, so the view model can be collected while the request is pending.
     */
    private static class CommonConfigCallback extends CourseCommonServerCallBack {
        WeakReference<CreateOrEditSectionViewModel> callbackRef;

        public CommonConfigCallback(Context context, CreateOrEditSectionViewModel callback) {
            super(context);
            this.callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }

        @Override
        public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            if (!(responseBean instanceof CommonConfigResponse) ||
                responseBean.getResponseCode() != 0 || responseBean.getRtnCode_() != 0) {
                return;
            }
            // callbackRef is assigned in the constructor and never reassigned. get() below can
            // still return null once the view model has been collected, and in that case the
            // config is dropped.
            if (callbackRef == null) {
                return;
            }
            CreateOrEditSectionViewModel callback = callbackRef.get();
            if (callback != null) {
                callback.handleCommonConfig((CommonConfigResponse) responseBean);
            }
        }
    }
}
