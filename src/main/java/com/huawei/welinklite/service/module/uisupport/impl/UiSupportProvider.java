/*
 * Implements IUiSupportProvider for the service binding declared on the class.
 * getReportPolicyAndUrl sends a report-policy request through ServerRequestAgent and returns a
 * task that ReportCallback completes with the response as JSON. isCanShowLearnAboutLinkNow hands a
 * fresh task to UiSupportManager to complete. refreshDesk switches tabs on the current
 * MarketActivity through its TabViewModel. The class has no fields, so no state is kept between
 * calls.
 */
package com.huawei.welinklite.service.module.uisupport.impl;

import com.huawei.appgallery.quicknotekit.AppStateUtils;
import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.appgallery.foundation.report.ReortPolicyReqBean;
import com.huawei.appgallery.foundation.report.ReportPolicyResBean;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ServerRequestAgent;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TabViewModel;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.welinklite.MarketActivity;
import com.huawei.welinklite.service.module.uisupport.api.IUiSupportProvider;

/**
 * Ui service provider
 */
@ApiBinding(uri = IUiSupportProvider.class)
public class UiSupportProvider implements IUiSupportProvider {

    @Override
    public Task<String> getReportPolicyAndUrl(int businessType, String businessTypeList) {
        AppLogger2.debug("UiSupportProvider", "Start get report policy and address");
        // The returned task is completed later from the server callback, not in this method.
        TaskCompletion<String> completion = new TaskCompletion<>();
        ReortPolicyReqBean requestBean = new ReortPolicyReqBean();
        requestBean.setBusinessType(businessType);
        // Device type is 1 on a pad and 0 otherwise.
        requestBean.setDeviceType(WorkKeyManager2.getInstance().isPad() ? 1 : 0);
        requestBean.setBusinessTypeList(businessTypeList);
        ServerRequestAgent.getInstance().invokeServer(requestBean, new ReportCallback(completion));
        return completion.getTask();
    }

    /**
     * Static, so it holds no reference to the provider; each request gets its own instance tied to
     * that request's task.
     */
    static class ReportCallback implements ServerResultListener {
        private TaskCompletion<String> completion;

        public ReportCallback(TaskCompletion<String> completion) {
            this.completion = completion;
        }

        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
            String msg;
            // Success needs a response code of 0, a return code of 0 and a ReportPolicyResBean
            // response; only then is the task given the JSON form of the response.
            if (responseBean instanceof BaseResponseBean && responseBean.getResponseCode() == 0 && responseBean
                    .getRtnCode_() == 0 && responseBean instanceof ReportPolicyResBean) {
                try {
                    Log.d("UiSupportProvider", "ReportCallBack: success");
                    completion.setResult(responseBean.toJson());
                    return;
                } catch (IllegalAccessException e) {
                    msg = "ReportCallBack: error";
                }
            } else {
                // Both codes go into the log line; for example, return code 1 with response code 0
                // is logged as rtnCode:1code:0.
                msg = "ReportCallBack: rtnCode:" + responseBean.getRtnCode_() + "code:" + responseBean
                        .getResponseCode();
            }
            Log.e("UiSupportProvider", msg);
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }

    }

    @Override
    public Task<Boolean> isCanShowLearnAboutLinkNow() {
        AppLogger2.debug("UiSupportProvider", "Start can show learn about link now");
        TaskCompletion<Boolean> completion = new TaskCompletion<>();
        // The manager completes the task either at once from its cache or after its config fetch.
        UiSupportManager.getInstance().checkLearnAboutLinkNow(completion);
        return completion.getTask();
    }

    @Override
    public void refreshDesk(int refreshType) {
        // Only a MarketActivity in front is refreshed; any other current activity, or none, is
        // just logged.
        Activity activity = AppStateUtils.getCurrentActivity();
        if (activity instanceof MarketActivity) {
            AppLogger2.debug("UiSupportProvider", "refreshDesk refreshType" + refreshType);
            MarketActivity marketActivity = (MarketActivity) activity;
            // A ViewModelProvider scoped to the activity creates the TabViewModel on first request
            // and returns the same instance afterwards, so selectTab acts on that activity's
            // single tab model.
            ViewModelProvider viewModels = new ViewModelProvider(marketActivity);
            TabViewModel tabViewModel = viewModels.get(TabViewModel.class);
            tabViewModel.selectTab(marketActivity, refreshType);
        } else {
            AppLogger2.debug("UiSupportProvider", "refreshDesk currentActivity is not MarketActivity");
        }
    }

}
